package app.notify;

/** The main screen's notification helper, held in MainScreenDependencies. */
public final class AppNotifier {
}
