/*
 * Keeps the pdnsd handle in a volatile field visible across threads, and runs process monitors on
 * daemon threads, one per slot.
 */
package daemon

import process.MonitorSlot
import app.tunnel.TunnelHandle
import process.ProcessMonitor

/** The daemons that outlive one tunnel start: pdnsd, and the monitor threads. */
object Daemons {
    @Volatile var pdnsdProcess: TunnelHandle? = null

    /** Replaces the slot's monitor thread with one running [monitor]; [wait] joins it. */
    fun runMonitor(slot: MonitorSlot, wait: Boolean, monitor: ProcessMonitor) {
        // The previous thread is interrupted but not awaited.
        slot.thread?.interrupt()
        val thread = Thread(monitor, "ProcessMonitor").apply { isDaemon = true }
        slot.thread = thread
        thread.start()
        if (wait) thread.join()
    }
}
