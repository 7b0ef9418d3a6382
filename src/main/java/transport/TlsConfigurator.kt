/*
 * Upgrades an already connected socket to TLS, limited to one protocol version, and completes the
 * handshake before returning.
 */
package transport

import bridge.CallbackAdapter
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/** Layers TLS of the given version with the given SNI over a connected socket. */
class TlsConfigurator(private val tlsVersion: String, private val logger: CallbackAdapter) {
    fun wrap(socket: Socket, sni: String): Socket {
        // Null arguments select the default key managers, trust managers and random source.
        val context = SSLContext.getInstance("TLS").apply { init(null, null, null) }
        // The sni string is given as the peer host name for the handshake; autoClose true means
        // closing the TLS socket also closes the socket below.
        val tls = context.socketFactory.createSocket(socket, sni, socket.port, true) as SSLSocket
        // Only this protocol is enabled, for example "TLSv1.3"; a name the provider does not
        // support throws IllegalArgumentException.
        tls.enabledProtocols = arrayOf(tlsVersion)
        // Blocks until the handshake ends; a failure throws an IOException subtype, and nothing is
        // logged.
        tls.startHandshake()
        logger.log("TLS $tlsVersion up, SNI $sni")
        return tls
    }
}
