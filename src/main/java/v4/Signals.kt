/*
 * Pairs each connection state with the IPC command that announces it, and Signals holds four
 * shared pairs, so emitting Signals.connected stores Connected and sends IpcCommand.Connected.
 */
package v4

import ipc.IpcCommand
import vpn.VpnConnectionState

/** A state change of the SSH connection and the command that tells the app of it. */
class Signal(val state: VpnConnectionState, val command: IpcCommand)

object Signals {
    val starting = Signal(VpnConnectionState.Connecting, IpcCommand.Starting)
    val connected = Signal(VpnConnectionState.Connected, IpcCommand.Connected)
    val stopped = Signal(VpnConnectionState.Disconnected, IpcCommand.Disconnected)
    val authFailed = Signal(VpnConnectionState.AuthFailed, IpcCommand.AuthFailed)
}
