package androidx.lifecycle

import bridge.ClientBinding

/** The service's session (t0_2) seen from ServiceTask: its engine binding. */
class TunnelManager(val session: t0_2) {
    val activeClient: ClientBinding?
        get() = session.n as ClientBinding?
}
