/*
 * Opens the pipeline's base TCP connection: it ignores the socket below and connects a new one to
 * the hop's Endpoint.
 */
package stages

import address.Endpoint
import hop.Hop
import java.net.InetSocketAddress
import java.net.Socket
import net.SocketBinder
import transport.ProtectedSocketFactory
import work.WorkerRegistry

class SocketStage(private val factory: ProtectedSocketFactory, private val binder: SocketBinder, val registry: WorkerRegistry) : Stage {
    override fun open(below: Socket?, hop: Hop): Socket {
        val endpoint = hop.target as Endpoint
        val socket = factory.createSocket()
        // The binder gets the socket while it is still unconnected, before any traffic.
        binder.bind(socket)
        // Times out after 10000 ms with SocketTimeoutException; a host that cannot be resolved
        // throws UnknownHostException.
        socket.connect(InetSocketAddress(endpoint.host, endpoint.port), 10000)
        return socket
    }
}
