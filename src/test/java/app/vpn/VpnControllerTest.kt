package app.vpn

import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.core.vpn.DirectMode
import com.core.vpn.HttpMode
import com.core.vpn.VpnRequest
import com.ssh.service.SshVpnService
import daemon.Daemons
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.forward.AcceptAllForwardingFilter
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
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

        @Implementation
        fun addDisallowedApplication(name: String): VpnService.Builder = builder

        @Implementation
        fun establish(): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
    }

    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 200) if (!check()) Thread.sleep(100)
        assertTrue(check())
    }

    @Test
    fun startRefusesUnsupportedModesAndNamesMissingFields() {
        val app = RuntimeEnvironment.getApplication()
        assertThrows(ConfigException::class.java) { VpnController.start(app, VpnRequest(HttpMode), emptyList<Any>()) }
        val e = assertThrows(ConfigException::class.java) {
            VpnController.start(app, VpnRequest(DirectMode, "127.0.0.1", 22, "n", "u", null), emptyList<Any>())
        }
        assertEquals("Missing password", e.message)
    }

    @Test
    fun directModeConnectsThroughSshAndStops() {
        val sshd = SshServer.setUpDefaultServer().apply {
            host = "127.0.0.1"
            keyPairProvider = SimpleGeneratorHostKeyProvider()
            setPasswordAuthenticator { user, password, _ -> user == "u" && password == "p" }
            forwardingFilter = AcceptAllForwardingFilter.INSTANCE
            start()
        }
        val echo = ServerSocket(0)
        Thread { echo.accept().use { it.getOutputStream().write(it.getInputStream().read()) } }.start()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = File("stubs/native").absolutePath
        VpnController.start(app, VpnRequest(DirectMode, "127.0.0.1", sshd.port, "SSH test", "u", "p", udpServers = listOf("127.0.0.1:7300")), emptyList<Any>())
        val controller = Robolectric.buildService(SshVpnService::class.java, shadowOf(app).nextStartedService)
        val service = controller.create().startCommand(0, 1).get()
        waitFor { VpnController.getVpnState() == VpnConnectionState.Connected }
        assertEquals("Connected", shadowOf(shadowOf(service).lastForegroundNotification).contentText)
        assertTrue(File(app.filesDir, "pdnsd.conf").readText().contains("ip=1.1.1.1;"))
        assertTrue(Daemons.pdnsdProcess!!.process.isAlive)
        Socket(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 10800))).use {
            it.connect(InetSocketAddress("127.0.0.1", echo.localPort))
            it.getOutputStream().write(7)
            assertEquals(7, it.getInputStream().read())
        }
        service.stopVpn()
        waitFor { shadowOf(service).isStoppedBySelf }
        assertEquals(null, Daemons.pdnsdProcess)
        assertEquals(null, service.lazyTunnel.value.tunFd)
        assertEquals(VpnConnectionState.Disconnected, VpnController.getVpnState())
        sshd.stop(true)
    }
}
