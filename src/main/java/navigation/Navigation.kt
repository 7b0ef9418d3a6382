package navigation

typealias PostValueTask = app.presentation.LiveDataPostTask

typealias ScreenCommand = app.presentation.MenuAction

typealias VpnCommand = app.presentation.VpnAction
