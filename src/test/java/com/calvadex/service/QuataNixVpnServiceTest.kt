/*
 * Runs the VPN service under Robolectric against loopback sockets and checks its foreground
 * notification, its connection state read by reflection, and the broadcasts it sends. The first
 * test holds the engine's worker back to see the connecting notification, then lets it connect to
 * a real listening socket. The second gives an invalid config and expects the service to stop
 * itself. The third lets the connection fail and follows the error to the main screen's dialog and
 * the page's bridge, then restarts and stops the service.
 */
package com.calvadex.service

import app.mapping.StatusMapper
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import action.ServiceAction
import app.dialog.ErrorDialogFragment
import com.quatanix.presentation.ui.MainActivity
import com.quatanix.presentation.ui.WebViewActivity
import js.bridge.LastErrorBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tunnel.ConnectionStateHolder
import vpn.VpnConfig
import vpn.VpnConnectionState
import work.WorkerRegistry

@RunWith(RobolectricTestRunner::class)
class QuataNixVpnServiceTest {
    @Test
    fun startIntentConnectsTheEngineToTheServer() {
        // Port 0 picks a free loopback port, and the 10 second timeout makes accept throw instead
        // of hanging if the engine never connects.
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            server.soTimeout = 10000
            val config = VpnConfig("Test profile", "127.0.0.1", server.localPort, "u", "p", "tcp", "", null, null, "")
            val controller = Robolectric.buildService(QuataNixVpnService::class.java, Intent().putExtra("vpn_config", config))
            // The engine's one worker thread waits at a gate, so the notification is read before the engine connects.
            val gate = CountDownLatch(1)
            // The gate task is queued on the executor of the created service before startCommand,
            // so it occupies the worker ahead of any engine work.
            val workers = QuataNixVpnService::class.java.getDeclaredField("workerExecutor").apply { isAccessible = true }
            ((workers.get(controller.create().get()) as WorkerRegistry).executor as ExecutorService).execute { gate.await() }
            val service = controller.startCommand(0, 1).get()
            val notification = shadowOf(service).lastForegroundNotification
            assertEquals("Test profile", shadowOf(notification).contentTitle)
            assertEquals("Connecting…", shadowOf(notification).contentText)
            gate.countDown()
            // Accepting completes the engine's TCP connect; the socket is closed at once, since
            // only the connection itself is checked.
            server.accept().close()
            val field = QuataNixVpnService::class.java.getDeclaredField("connectionState").apply { isAccessible = true }
            val state = field.get(service) as ConnectionStateHolder
            val connected = StatusMapper.map(VpnConnectionState.Connected)
            // Polls up to 100 times 50 ms, about 5 seconds, for the notification text to become
            // the mapped Connected status.
            for (i in 0 until 100) if (shadowOf(shadowOf(service).lastForegroundNotification).contentText != connected) Thread.sleep(50)
            assertEquals(VpnConnectionState.Connected, state.currentState())
            assertEquals(connected, shadowOf(shadowOf(service).lastForegroundNotification).contentText)
            controller.destroy()
            // Idling the main looper runs what destroy posted there, after which no notification
            // may remain.
            shadowOf(Looper.getMainLooper()).idle()
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            assertEquals(0, shadowOf(manager).allNotifications.size)
        }
    }

    @Test
    fun sniWithoutTlsVersionIsRefusedAsAnInvalidConfig() {
        // Differs from the connecting config only in the eighth argument, which is set while the
        // ninth stays null; the service must refuse it and stop itself during startCommand.
        val config = VpnConfig("Test profile", "127.0.0.1", 443, "u", "p", "tcp", "", "example.org", null, "")
        val service = Robolectric.buildService(QuataNixVpnService::class.java, Intent().putExtra("vpn_config", config))
            .create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /** The engine's error also reaches the main screen's error dialog and the page's DtLastError. */
    @Test
    fun engineErrorReachesTheAppThenRestartThenStop() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("URL", "https://example.org/")).setup()
        // The port comes from a socket that is closed straight away, so nothing listens there and
        // the engine's connect is expected to fail with an error.
        val port = ServerSocket(0).use { it.localPort }
        val config = VpnConfig("Test profile", "127.0.0.1", port, "u", "p", "tcp", "", null, null, "")
        val controller = Robolectric.buildService(QuataNixVpnService::class.java, Intent().putExtra("vpn_config", config))
        val service = controller.create().startCommand(0, 1).get()
        val text = { shadowOf(shadowOf(service).lastForegroundNotification).contentText.toString() }
        for (i in 0 until 100) if (text() == "Connecting…") Thread.sleep(50)
        assertNotEquals("Connecting…", text())
        // single() also checks that exactly one error dialog fragment is hosted.
        val fragment = main.get().supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().single()
        val lastError = shadowOf(page.get().binding.webView).getJavascriptInterface("DtLastError") as LastErrorBridge
        // The engine thread's broadcast reaches the receivers through the main looper: idle until both screens have it.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (fragment.dialog?.isShowing != true || lastError.execute() != text()) Thread.sleep(50) }
        val dialog = fragment.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals(text(), dialog.binding.dialogContentText.text.toString())
        assertEquals(text(), lastError.execute())
        val state = QuataNixVpnService::class.java.getDeclaredField("connectionState").get(service) as ConnectionStateHolder
        // Restart must raise the generation by exactly one, for example from 3 to 4, and announce
        // a Restarting event in a broadcast extra.
        val generation = state.generation
        controller.withIntent(Intent().setAction(ServiceAction.Restart.action)).startCommand(0, 2)
        assertEquals(generation + 1, state.generation)
        val events = shadowOf(service.application).broadcastIntents.mapNotNull { it.getStringExtra("event") }
        assertTrue(events.contains("Restarting"))
        // Stop, followed by idling the main looper, must remove every notification the service
        // posted.
        controller.withIntent(Intent().setAction(ServiceAction.Stop.action)).startCommand(0, 3)
        shadowOf(Looper.getMainLooper()).idle()
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(0, shadowOf(manager).allNotifications.size)
        main.destroy()
        page.destroy()
    }
}
