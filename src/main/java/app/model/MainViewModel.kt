package app.model

/** What ActionRunnable(23) yields for the menu: its state. */
typealias MainViewModel = navigation.MenuState
