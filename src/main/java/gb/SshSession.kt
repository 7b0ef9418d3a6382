/*
 * Every socket JSch opens comes from open: a direct or proxy TCP connection, optionally wrapped in
 * TLS with the profile's SNI, and in proxy modes preceded by the HTTP payload. After login,
 * connect binds the loopback SOCKS listener; serve accepts clients, and forward turns each one
 * into a direct-tcpip channel that pump copies both ways. state is volatile because stop runs on
 * other threads: stop closes the listener and the session, which ends serve's loop.
 */
package gb

import a3.ConnectionModel
import app.callback.Logger
import com.jcraft.jsch.ChannelDirectTCPIP
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import com.jcraft.jsch.SocketFactory
import patterns.Patterns
import route.HttpTunnelRoute
import rules.DefaultRule
import rules.HostHeaderRule
import template.Template
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/** One SSH login (over the socket its mode prepares) with a local SOCKS5 port forwarding through it. */
class SshSession(private val model: ConnectionModel, private val logger: Logger) {
    /**
     * Only stop sets STOPPED; RunTask reads it to tell a deliberate stop from a drop.
     */
    @Volatile var state = SshState.IDLE
    /**
     * RunTask invokes it when a connected session ends without a stop.
     */
    @Volatile var onReconnect: (() -> Unit)? = null
    private var session: Session? = null
    private var server: ServerSocket? = null
    val socksPort: Int get() = server?.localPort ?: 0

    /** Logs in and opens the SOCKS port; [protect] keeps the SSH socket out of the VPN. */
    fun connect(protect: (Socket) -> Any?, port: Int) {
        state = SshState.CONNECTING
        val ssh = JSch().getSession(model.username, model.host, model.port)
        ssh.setPassword(model.password)
        ssh.setConfig("StrictHostKeyChecking", "no")
        ssh.setSocketFactory(object : SocketFactory {
            override fun createSocket(host: String, port: Int): Socket = open(host, port, protect)
            override fun getInputStream(socket: Socket): InputStream = socket.getInputStream()
            override fun getOutputStream(socket: Socket): OutputStream = socket.getOutputStream()
        })
        session = ssh
        // A refused login throws here, before any listener exists.
        ssh.connect(TIMEOUT)
        // reuseAddress allows rebinding a port that a previous session just closed; 50 is the
        // backlog of pending clients.
        server = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(LOOPBACK, port), 50) }
        logger.log("SSH logged in to ${model.host}:${model.port}, SOCKS on $LOOPBACK:$socksPort")
        // A stop during login found no listener to close, so it is repeated here.
        if (state == SshState.STOPPED) stop() else state = SshState.CONNECTED
    }

    /** Serves SOCKS clients until the session stops or drops. */
    fun serve() {
        val listener = server ?: return
        // Closing the listener makes accept throw and ends the loop; an SSH drop is noticed only
        // after the next accept returns.
        while (state == SshState.CONNECTED && session?.isConnected == true) {
            val client = runCatching { listener.accept() }.getOrNull() ?: break
            Thread({ forward(client) }, "SshSocks").apply { isDaemon = true }.start()
        }
    }

    fun stop() {
        state = SshState.STOPPED
        runCatching { server?.close() }
        session?.disconnect()
    }

    private fun open(host: String, port: Int, protect: (Socket) -> Any?): Socket {
        val params = model.profile.params
        val viaProxy = params.mode.requiresProxy()
        var socket = Socket()
        // protect runs before connect, so no packet of this socket enters the tunnel.
        protect(socket)
        // Proxy modes connect to the proxy; the SSH host and port reach it only inside the
        // payload.
        val target = if (viaProxy) InetSocketAddress(params.proxyHost, params.proxyPort!!)
        else InetSocketAddress(model.profile.dnsOverride.get(host), port)
        socket.connect(target, TIMEOUT)
        if (params.mode.usesTls()) {
            val factory = model.profile.tlsPinning() as SSLSocketFactory
            // With autoClose true, closing the TLS socket also closes the TCP one.
            val tls = factory.createSocket(socket, params.sni, target.port, true) as SSLSocket
            tls.sslParameters = tls.sslParameters.apply { serverNames = listOf(SNIHostName(params.sni)) }
            tls.enabledProtocols = arrayOf(params.tlsVersion)
            tls.startHandshake()
            socket = tls
        }
        if (viaProxy) sendPayload(socket, host, port)
        return socket
    }

    // The payload's placeholders are filled for the SSH server; the proxy's reply head is read and must not be an error.
    private fun sendPayload(socket: Socket, host: String, port: Int) {
        val payload = model.payload?.takeIf { it.isNotBlank() } ?: "CONNECT [host_port] [protocol][crlf][crlf]"
        val route = HttpTunnelRoute(Template(payload, Patterns.placeholder, 2), Template(host, null, 6), listOf(HostHeaderRule(), DefaultRule), emptyList(), port)
        socket.getOutputStream().apply { write(route.render().toByteArray()); flush() }
        val input = socket.getInputStream()
        val head = StringBuilder()
        // Reading byte by byte stops exactly at the blank line and leaves the later bytes for
        // JSch.
        while (!head.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0) throw IOException("Proxy closed the connection")
            head.append(b.toChar())
        }
        val status = head.lineSequence().first()
        logger.log("Proxy: $status")
        // 'HTTP/1.1 200 OK' passes and a 403 reply throws; a missing or non-numeric code counts as
        // 0 and passes.
        if ((status.split(' ').getOrNull(1)?.toIntOrNull() ?: 0) >= 300) throw IOException("Proxy refused: $status")
    }

    private fun forward(client: Socket) = client.use {
        val input = DataInputStream(client.getInputStream())
        val output = client.getOutputStream()
        if (input.read() != 5) return@use
        // The offered method list is skipped; the reply always picks method 0, no authentication.
        input.readFully(ByteArray(input.read()))
        output.write(byteArrayOf(5, 0))
        val head = ByteArray(4).also(input::readFully)
        // 1 is IPv4, 3 a length-prefixed name and 4 IPv6; any other type closes the client without
        // a reply.
        val host = when (head[3].toInt()) {
            1 -> InetAddress.getByAddress(ByteArray(4).also(input::readFully)).hostAddress
            3 -> String(ByteArray(input.read()).also(input::readFully))
            4 -> InetAddress.getByAddress(ByteArray(16).also(input::readFully)).hostAddress
            else -> return@use
        }
        val port = input.readUnsignedShort()
        val channel = runCatching {
            // Only command 1, CONNECT, passes; any other command gets the failure reply below.
            check(head[1].toInt() == 1)
            (session!!.openChannel("direct-tcpip") as ChannelDirectTCPIP).apply { setHost(host); setPort(port) }
        }.getOrNull()
        val remoteIn = channel?.inputStream
        val remoteOut = channel?.outputStream
        if (channel == null || runCatching { channel.connect(TIMEOUT) }.isFailure) {
            output.write(byteArrayOf(5, 1, 0, 1, 0, 0, 0, 0, 0, 0))
            return@use
        }
        output.write(byteArrayOf(5, 0, 0, 1, 0, 0, 0, 0, 0, 0))
        // The upload thread closes remoteOut at client EOF, so the server sees the end while
        // replies still flow back.
        Thread({
            runCatching { pump(input, remoteOut!!) }
            runCatching { remoteOut!!.close() }
        }, "SshSocksUp").apply { isDaemon = true }.start()
        runCatching { pump(remoteIn!!, output) }
        // After this, use closes the client, which also ends the upload thread's read.
        channel.disconnect()
    }

    // The channel's stream buffers until flushed, so each read is flushed on.
    private fun pump(from: InputStream, to: OutputStream) {
        val buffer = ByteArray(8192)
        while (true) {
            val n = from.read(buffer)
            if (n < 0) return
            to.write(buffer, 0, n)
            to.flush()
        }
    }

    companion object {
        private const val TIMEOUT = 15000
        private const val LOOPBACK = "127.0.0.1"
    }
}
