/*
 * Reacts to engine status text for one session; any status but the exact, case-sensitive
 * "connected" is ignored, as is "connected" while the guard refuses.
 */
package session

import androidx.lifecycle.SlotHolder
import guard.SessionGuard

/** Engine status of one session; "connected" runs onConnected and tells the app. */
class ClientStatusHandler(private val guard: SessionGuard, val session: SlotHolder, private val onConnected: () -> Unit) {
    fun handle(status: String) {
        if (status == "connected" && guard.allows()) {
            onConnected()
            // onConnected runs first; the Context is taken from Koin's global container.
            ipc.IpcCommand.Connected.broadcast(org.koin.java.KoinJavaComponent.get(android.content.Context::class.java), "")
        }
    }
}
