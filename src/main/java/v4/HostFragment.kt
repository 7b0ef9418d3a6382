/*
 * Relays one SSH signal in a fixed order: it stores the state, sends the command wrapped in a
 * ServiceMessage, and then logs a line such as State: Connected.
 */
package v4

import ipc.ServiceMessage
import vpn.VpnConnectionState

/** Notifies of SSH state changes: stores the state, tells the app through the service and logs it. */
class HostFragment(
    private val setState: (VpnConnectionState) -> Unit,
    private val send: (Any?) -> Any?,
    private val log: (String) -> Unit,
) {
    fun emit(signal: Signal) {
        setState(signal.state)
        send(ServiceMessage(signal.command))
        log("State: ${signal.state.name}")
    }
}
