/*
 * The fixed commands the screen can receive through menu events.
 */
package app.presentation;

/** Screen commands posted to the menu events. */
public enum MenuAction {
    ShowLogger, ShowMenu, ShowAdsRewarded
}
