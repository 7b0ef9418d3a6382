/*
 * onStatus drops status text that arrives from a stale session or during cleanup; nothing is
 * queued for later.
 */
package listener

import guard.SessionGuard
import libDTProto.StatusListener
import session.ClientStatusHandler

class ProtoStatusListener(private val guard: SessionGuard, private val handler: ClientStatusHandler) : StatusListener {
    override fun onStatus(status: String) {
        if (guard.allows()) handler.handle(status)
    }
}
