package navigation

typealias PostValueTask = app.presentation.LiveDataPostTask

typealias ScreenCommand = app.presentation.MenuAction

typealias VpnCommand = app.presentation.VpnAction

/** The device-actions menu's state (ActionRunnable 23 falls back to a new one). */
class MenuState
