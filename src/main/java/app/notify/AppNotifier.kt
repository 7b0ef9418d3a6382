package app.notify

/** Notifier of the main screen (MainScreenDependencies). */
class AppNotifier
