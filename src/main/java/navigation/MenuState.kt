package navigation

/** The menu dialog's state: hotspot and airplane mode (null: not known yet). */
class MenuState(@JvmField val hotspotOn: Boolean? = null, @JvmField val airplaneModeOn: Boolean? = null)
