package model

/** Status label and its colour on the main screen. */
data class DashboardState(@JvmField val label: String, @JvmField val color: Int)
