package app.model

/** What p0_2(23) yields for the menu: its state. */
typealias MainViewModel = navigation.MenuState
