package app.profile

/** Connection screen state; bits of [defaults] mark fields left at their default. */
data class ConnectionUiState(val profile: ProfileData?, val elapsedSeconds: Int, val defaults: Int)
