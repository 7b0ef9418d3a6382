/*
 * Fixed English display strings for the notification and connection states, each stored on its
 * constant and read through TextResolver.
 */
package text

enum class AppText(val text: String) {
    NotificationTitle("VPN"),
    Connecting("Connecting…"),
    UnknownError("Unknown error"),
    StateConnected("Connected"),
    StateDisconnected("Disconnected"),
    StateConnecting("Connecting"),
    StateStopping("Stopping"),
    StateNoNetwork("Waiting for network"),
    StateAuth("Authenticating"),
    StateAuthFailed("Authentication failed")
}
