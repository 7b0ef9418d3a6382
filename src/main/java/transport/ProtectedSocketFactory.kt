/*
 * Makes plain unconnected sockets with Nagle's algorithm turned off, so small writes go out
 * without delay.
 */
package transport

import android.net.VpnService
import java.net.Socket

/** Unconnected sockets for the pipeline; the SocketBinder keeps them out of the VPN. */
class ProtectedSocketFactory(val service: VpnService, val kind: Int) {
    fun createSocket(): Socket = Socket().apply { tcpNoDelay = true }
}
