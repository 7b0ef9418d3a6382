/*
 * An Envelope pairs a received IpcCommand with its payload, which is null when the broadcast
 * carried none; subscribe builds one for each intent.
 */
package ipc

import vpn.VpnConnectionState

class Envelope(val command: IpcCommand, val payload: String?) {
    /** The service state a status command tells of (as ActionHandler's tile branch maps them); null for other commands. */
    val vpnState: VpnConnectionState?
        get() = when (command) {
            // Running and Connected both give Connected, as NotRunning and Disconnected both give
            // Disconnected; Error, PingResult and the other commands give null.
            IpcCommand.Running, IpcCommand.Connected -> VpnConnectionState.Connected
            IpcCommand.NotRunning, IpcCommand.Disconnected -> VpnConnectionState.Disconnected
            IpcCommand.Starting -> VpnConnectionState.Connecting
            IpcCommand.Stopping -> VpnConnectionState.Stopping
            IpcCommand.Auth -> VpnConnectionState.Auth
            IpcCommand.NoNetwork -> VpnConnectionState.NoNetwork
            IpcCommand.AuthFailed -> VpnConnectionState.AuthFailed
            else -> null
        }
}
