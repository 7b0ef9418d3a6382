package process

/** The tun2socks process slot and its fd monitor. */
class TunnelProcess {
    val name = "Tun2socks"
    val binaryName = "libtun2socks.so"
    val loggerName = "Tun2socks-Logger"
    val monitor = MonitorSlot()
    @Volatile var handle: ProcessHandle? = null

    fun stop() {
        monitor.thread?.interrupt()
        monitor.thread = null
        handle?.process?.destroy()
        handle?.thread?.interrupt()
        handle = null
    }
}

class MonitorSlot {
    @Volatile var thread: Thread? = null
}
