/*
 * Holds mutable service state whose getters read under the holder's own lock, so writes stay
 * consistent with them only inside synchronized(holder).
 */
package tunnel

import vpn.VpnConnectionState

/** The service's state; callers lock on it. */
class ConnectionStateHolder {
    var state = VpnConnectionState.Disconnected
    var running = false
    var cleaningUp = false
    var generation = 0L

    fun currentState(): VpnConnectionState = synchronized(this) { state }

    fun isCleaningUp(): Boolean = synchronized(this) { cleaningUp }
}
