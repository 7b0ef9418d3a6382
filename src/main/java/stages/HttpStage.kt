/*
 * Writes a rendered HTTP payload onto the socket from the stage below, then hands that same socket
 * up, so later stages run over the connection after the payload.
 */
package stages

import bridge.CallbackAdapter
import hop.Hop
import java.net.Socket
import route.HttpTunnelRoute
import transport.TransportContext
import work.WorkerRegistry

/** Sends the rendered HTTP payload ahead of the tunnel. */
class HttpStage(val registry: WorkerRegistry, val context: TransportContext, private val logger: CallbackAdapter) : Stage {
    override fun open(below: Socket?, hop: Hop): Socket {
        val payload = (hop.target as HttpTunnelRoute).render()
        // The !! throws if this stage comes first (below is null); the text goes out as UTF-8 and
        // is flushed at once.
        below!!.getOutputStream().run { write(payload.toByteArray()); flush() }
        logger.log("payload sent: ${payload.length} bytes")
        return below
    }
}
