package tile

/** What the Quick Settings tile uses: the launcher and the active profile. */
class TileController(val launcher: TileLauncher, val repository: ProfileRepository)
