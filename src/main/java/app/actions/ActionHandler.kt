package app.actions

/** Action handler of the main screen (MainScreenDependencies). */
class ActionHandler
