/*
 * The commands that ActionDispatcher.dispatch wraps as single events for the main screen.
 */
package app.presentation;

/** One-shot VPN and navigation commands of the main screen. */
public enum VpnAction {
    StartVpn, StopVpn, OpenPageWebView, OpenVoiceInputSettingsDialog
}
