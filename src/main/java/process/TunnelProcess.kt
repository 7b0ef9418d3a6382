package process

/** TunnelController's name for the tun2socks slot. */
typealias TunnelProcess = app.tunnel.TunnelManager

class MonitorSlot {
    @Volatile var thread: Thread? = null
}
