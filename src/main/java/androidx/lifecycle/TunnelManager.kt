/*
 * Reads the session's third slot as the client binding, giving null while that slot is empty.
 */
package androidx.lifecycle

import bridge.ClientBinding

/** The service's session (SlotHolder) seen from ServiceTask: its engine binding. */
class TunnelManager(val session: SlotHolder) {
    val activeClient: ClientBinding?
        get() = session.third as ClientBinding?
}
