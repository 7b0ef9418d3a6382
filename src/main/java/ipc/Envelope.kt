package ipc

import vpn.VpnConnectionState

class Envelope(val command: IpcCommand, val payload: String?) {
    /** The service state a status command tells of; null for other commands. */
    val vpnState: VpnConnectionState?
        get() = when (command) {
            IpcCommand.Running -> VpnConnectionState.Connected
            IpcCommand.NotRunning -> VpnConnectionState.Disconnected
            IpcCommand.Starting -> VpnConnectionState.Connecting
            IpcCommand.NoNetwork -> VpnConnectionState.NoNetwork
            IpcCommand.AuthFailed -> VpnConnectionState.AuthFailed
            else -> null
        }
}
