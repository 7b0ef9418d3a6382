package store

/** Turns the connection on (true) or off (false). */
data class ToggleAction(@JvmField val enabled: Boolean)

/** Actions handed to the connection store together. */
data class BatchAction(@JvmField val actions: List<Any?>)
