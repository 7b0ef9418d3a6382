/*
 * Runs the SSH VPN path end to end under Robolectric against an embedded Apache SSHD server on
 * loopback. VpnController.start validates the request and starts SshVpnService, which connect
 * builds and drives until its foreground notification reads "Connected". The direct, HTTP-proxy
 * and TLS tests then check the traffic, the sent payload or the SNI, and stop the service. JUnit
 * makes a new instance per test, so every test gets its own server, and stop shuts it down
 * afterwards. TunDevice lets VpnService.Builder finish without a real device or package check.
 */
package app.vpn

import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.core.vpn.DirectMode
import com.core.vpn.HttpMode
import com.core.vpn.ProxyMode
import com.core.vpn.TlsMode
import com.core.vpn.VpnRequest
import com.ssh.service.SshVpnService
import daemon.Daemons
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.ExtendedSSLSession
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SNIHostName
import javax.net.ssl.SNIServerName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.forward.AcceptAllForwardingFilter
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import vpn.VpnConnectionState
import y4.ConfigException

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VpnControllerTest.TunDevice::class])
class VpnControllerTest {
    /** The TUN device stand-in: a descriptor on a scratch file (Robolectric's package manager can't check apps). */
    @Implements(VpnService.Builder::class)
    class TunDevice {
        @RealObject lateinit var builder: VpnService.Builder

        /**
         * Returns the builder without looking the package up, so chained builder calls carry on.
         */
        @Implementation
        fun addDisallowedApplication(name: String): VpnService.Builder = builder

        /**
         * Opens a fresh scratch file read-write, so the service gets a real descriptor to use as
         * its TUN.
         */
        @Implementation
        fun establish(): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
    }

    private fun waitFor(check: () -> Boolean) {
        // Makes up to 200 checks 100 ms apart, about 20 s. On failure, the controller logger's
        // lines become the assertion message.
        for (i in 0 until 200) if (!check()) Thread.sleep(100)
        assertTrue(VpnController.logger.lines.toString(), check())
    }

    @Test
    fun startRefusesUnsupportedModesAndNamesMissingFields() {
        // HttpMode is refused outright. Direct mode passes its other checks and fails on the null
        // password, and the message names that field.
        assertThrows(ConfigException::class.java) { VpnController.start(app, VpnRequest(HttpMode), emptyList<Any>()) }
        val e = assertThrows(ConfigException::class.java) {
            VpnController.start(app, VpnRequest(DirectMode, "127.0.0.1", 22, "n", "u", null), emptyList<Any>())
        }
        assertEquals("Missing password", e.message)
    }

    private val sshd = SshServer.setUpDefaultServer().apply {
        host = "127.0.0.1"
        keyPairProvider = SimpleGeneratorHostKeyProvider()
        // Only user u with password p is accepted, and connect puts these into every request. Any
        // forwarding request is allowed, which the SOCKS traffic needs.
        setPasswordAuthenticator { user, password, _ -> user == "u" && password == "p" }
        forwardingFilter = AcceptAllForwardingFilter.INSTANCE
        start()
    }
    private val app = RuntimeEnvironment.getApplication()

    private fun connect(request: VpnRequest): SshVpnService {
        // Native-library directory lookups resolve under stubs/native for the rest of the test.
        app.applicationInfo.nativeLibraryDir = File("stubs/native").absolutePath
        VpnController.start(app, request.copy(name = "SSH test", username = "u", password = "p", udpServers = listOf("127.0.0.1:7300")), emptyList<Any>())
        // Takes the start intent from the application's started-service queue and drives the
        // service through onCreate and onStartCommand.
        val service = Robolectric.buildService(SshVpnService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        waitFor { shadowOf(shadowOf(service).lastForegroundNotification).contentText == "Connected" }
        return service
    }

    @After
    fun stop() = sshd.stop(true)

    @Test
    fun directModeConnectsThroughSshAndStops() {
        val echo = ServerSocket(0)
        // The echo server writes back the one byte it reads and then closes.
        Thread { echo.accept().use { it.getOutputStream().write(it.getInputStream().read()) } }.start()
        val service = connect(VpnRequest(DirectMode, "127.0.0.1", sshd.port))
        assertTrue(File(app.filesDir, "pdnsd.conf").readText().contains("ip=1.1.1.1;"))
        assertTrue(Daemons.pdnsdProcess!!.process.isAlive)
        // Port 10800 is the local SOCKS listener the connected tunnel is expected to open. Byte 7
        // travels through SSH forwarding to the echo server and back.
        Socket(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 10800))).use {
            it.connect(InetSocketAddress("127.0.0.1", echo.localPort))
            it.getOutputStream().write(7)
            assertEquals(7, it.getInputStream().read())
        }
        service.stopVpn()
        waitFor { shadowOf(service).isStoppedBySelf }
        // Stopping must clear the pdnsd process, the tunnel's descriptor and the controller's
        // state.
        assertEquals(null, Daemons.pdnsdProcess)
        assertEquals(null, service.lazyTunnel.value.tunFd)
        assertEquals(VpnConnectionState.Disconnected, VpnController.getVpnState())
    }

    @Test
    fun proxyModeSendsThePayloadFirst() {
        val proxy = ServerSocket(0)
        val head = StringBuilder()
        // Acts as a fake HTTP proxy. It reads the request head up to the blank line, answers 200,
        // and then pipes both directions to sshd.
        Thread {
            val client = proxy.accept()
            val ssh = Socket("127.0.0.1", sshd.port)
            while (!head.endsWith("\r\n\r\n")) head.append(client.getInputStream().read().toChar())
            client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".toByteArray())
            Thread { client.getInputStream().copyTo(ssh.getOutputStream()) }.start()
            ssh.getInputStream().copyTo(client.getOutputStream())
        }.start()
        val payload = "CONNECT [host_port] [protocol][crlf]X-Online-Host: [host][crlf][crlf]"
        connect(VpnRequest(ProxyMode, "127.0.0.1", sshd.port, payload = payload, proxyHost = "127.0.0.1", proxyPort = proxy.localPort)).let {
            it.stopVpn()
            waitFor { shadowOf(it).isStoppedBySelf }
        }
        assertEquals("CONNECT 127.0.0.1:${sshd.port} HTTP/1.1\r\nX-Online-Host: 127.0.0.1\r\n\r\n", head.toString())
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // SunJSSE, whose server sees the SNI
    fun tlsModeLogsInThroughTlsWithTheSni() {
        // The temp path is freed so that keytool creates the keystore itself instead of meeting an
        // empty file.
        val file = File.createTempFile("tls", ".p12").apply { delete() }
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keyalg", "RSA", "-alias", "t",
            "-dname", "CN=tls.test", "-storepass", "secret", "-keystore", file.path).start().waitFor()
        val keys = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, "secret".toCharArray()) } }
        val context = SSLContext.getInstance("TLS").apply {
            // The one keystore supplies both the key and the trust anchors, so this context trusts
            // its own self-signed certificate.
            init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, "secret".toCharArray()) }.keyManagers,
                TrustManagerFactory.getInstance("PKIX").apply { init(keys) }.trustManagers, null)
        }
        val terminator = context.serverSocketFactory.createServerSocket(0)
        var names: List<SNIServerName>? = null
        // The terminator completes the TLS handshake and records the server names the client asked
        // for. It then pipes bytes both ways to sshd.
        Thread {
            val client = terminator.accept() as SSLSocket
            client.startHandshake()
            names = (client.session as ExtendedSSLSession).requestedServerNames
            val ssh = Socket("127.0.0.1", sshd.port)
            Thread { client.inputStream.copyTo(ssh.getOutputStream()) }.start()
            ssh.getInputStream().copyTo(client.outputStream)
        }.start()
        val previous = SSLContext.getDefault()
        // Installed as the process default so the tunnel's TLS connection can trust the
        // terminator. The finally block restores the previous default for later tests.
        SSLContext.setDefault(context)
        try {
            connect(VpnRequest(TlsMode, "127.0.0.1", terminator.localPort, sni = "tls.test", tlsVersion = "TLSv1.3")).let {
                assertEquals(VpnConnectionState.Connected, VpnController.getVpnState())
                it.stopVpn()
                waitFor { shadowOf(it).isStoppedBySelf }
            }
        } finally {
            SSLContext.setDefault(previous)
        }
        assertEquals(listOf(SNIHostName("tls.test")), names)
    }
}
