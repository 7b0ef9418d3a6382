/*
 * Holds the tunnel process's name strings, its monitor slot and the active handle, and stops the
 * process.
 */
package app.tunnel

import app.ui.main.ServiceActionCommand
import process.MonitorSlot

/** The tun2socks process slot and its fd monitor; ServiceActionCommand 8 stops the process. */
class TunnelManager {
    val name = "Tun2socks"
    val binaryName = "libtun2socks.so"
    val loggerName = "Tun2socks-Logger"
    val monitor = MonitorSlot()
    @JvmField @Volatile var activeTunnel: TunnelHandle? = null

    fun stop() {
        // The monitor thread is interrupted and its slot cleared before the stop command runs; an
        // empty slot skips the interrupt.
        monitor.thread?.interrupt()
        monitor.thread = null
        ServiceActionCommand(0, this, TunnelManager::class.java, "stop", "stop()V", 0, 0, 8).invoke()
    }
}
