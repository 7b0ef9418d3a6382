/*
 * Serves the engine's dial requests over the current pipeline connection. The host and port
 * arguments are not used; the socket comes from whatever connection current() returns.
 */
package tcp

import guard.NetworkWaiter
import guard.SessionGuard
import java.io.IOException
import java.net.Socket
import libDTProto.Dialer
import pipeline.PipelineConnection

/** Engine dialer for "tcp": opens the server connection through the session's pipeline. */
class TcpConnector(private val guard: SessionGuard, private val current: () -> PipelineConnection?, private val waiter: NetworkWaiter, val kind: Int) : Dialer {
    override fun dial(host: String, port: String): Socket {
        // Blocks until the waiter answers; false ends the dial with an IOException.
        if (!waiter.await()) throw IOException("session ended")
        // The connection is read after the wait, so one set during the wait is the one used.
        val connection = current() ?: throw IOException("no connection")
        return connection.open()
    }
}
