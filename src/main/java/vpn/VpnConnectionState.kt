/*
 * Each state keeps a display text key. Inserting or reordering entries shifts the ordinals that
 * replies read; for example, a new first entry would turn Connected into 1.
 */
package vpn

import text.AppText

/** Ordinals as the IPC state replies read them: 0 Connected, 1 Disconnected, 4 NoNetwork, 6 AuthFailed. */
enum class VpnConnectionState(private val key: AppText) {
    Connected(AppText.StateConnected),
    Disconnected(AppText.StateDisconnected),
    Connecting(AppText.StateConnecting),
    Stopping(AppText.StateStopping),
    NoNetwork(AppText.StateNoNetwork),
    Auth(AppText.StateAuth),
    AuthFailed(AppText.StateAuthFailed);

    fun textKey(): AppText = key
}
