package app.actions;

/** Handler of the main screen's actions, held in MainScreenDependencies. */
public final class ActionHandler {
}
