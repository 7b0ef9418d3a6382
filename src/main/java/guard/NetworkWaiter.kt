/*
 * await blocks its thread, polling the monitor once a second and calling onWaiting before each
 * sleep, so a caller on the main thread would freeze the UI.
 */
package guard

import status.NetworkMonitor

/** Waits until the network is usable; false when the session ended meanwhile. */
class NetworkWaiter(private val monitor: NetworkMonitor, private val onWaiting: () -> Unit, private val guard: SessionGuard, val kind: Int) {
    fun await(): Boolean {
        while (guard.allows() && !monitor.isAvailable()) {
            onWaiting()
            Thread.sleep(1000L)
        }
        return guard.allows()
    }
}
