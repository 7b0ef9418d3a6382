/*
 * Pushes a title, text and connection state into the running service's notification, and maps
 * states to display text.
 */
package t4

import app.vpn.VpnController
import notification.TunnelStateReporter
import text.TextResolver
import vpn.VpnConnectionState

/** Shows the SSH state in the service's foreground notification. */
class StatusPublisher {
    fun publish(title: String, text: String, state: VpnConnectionState) {
        // With no service instance this does nothing; a new reporter is built on every call.
        VpnController.service?.let { TunnelStateReporter(it).show(title, text, state) }
    }
}

fun VpnConnectionState.toHumanStatus(): String = TextResolver.get(textKey())
