/*
 * Exercises ActionHandler, built over a target object and a kind number, against the receivers it
 * drives. These are the main screen's message bus, the view model's command router, the
 * interaction service, a request gate, the service message receiver, the ping and network
 * monitors, and the quick settings tile. Commands travel as Envelope values or as broadcasts sent
 * with IpcCommand.send. Answers come back as REPLY_ACTION broadcasts, which replies collects.
 */
package app.handlers

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.service.quicksettings.Tile
import app.ads.AdTimer
import app.task.CheckUserController
import app.viewmodel.AppViewModel
import com.core.interaction.DtInteractionService
import com.quatanix.framework.quicksettings.QSTileService
import com.quatanix.presentation.ui.MainActivity
import ipc.Envelope
import ipc.IpcCommand
import log.AppLogger
import monitoring.MonitoringCommandHandler
import monitoring.Monitors
import monitoring.NetworkWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import probes.PingMonitor
import requests.RequestGate
import requests.RequestGateHandler
import tunnel.MessageReceiver
import viewmodel.MessageLevel
import viewmodel.UserMessage
import vpn.VpnConnectionState
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ActionHandlerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Every handler here wraps the target with the method name "handle"; only the target and the
     * kind change between tests.
     */
    private fun handler(target: Any, kind: Int) = ActionHandler(2, target, target.javaClass, "handle", "", 0, 0, kind)

    /**
     * Idles the main looper first so queued replies are delivered, then renders each reply
     * broadcast as "command:payload".
     */
    private fun replies(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).broadcastIntents.filter { it.action == IpcCommand.REPLY_ACTION }
            .map { it.getStringExtra("command") + ":" + it.getStringExtra("payload") }
    }

    @Test
    fun messageGoesToTheMainScreensBus() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Kind 0 with a MainActivity target takes a level and a text and posts them as one
        // UserMessage on the bus.
        handler(screen.get(), 0)(MessageLevel.Success, "Saved")
        assertEquals(UserMessage("Saved", MessageLevel.Success), screen.get().appViewModel().messageBus.messages.value)
        screen.destroy()
    }

    @Test
    fun routerRunsTheActionRegisteredForACommand() {
        val vm = AppViewModel(app)
        var ping: String? = null
        // The action registered for PingResult in the router receives the envelope's payload.
        vm.commandRouter.value.valueActions[IpcCommand.PingResult] = { ping = it }
        handler(vm, 1)(Envelope(IpcCommand.PingResult, "42"), app)
        assertEquals("42", ping)
    }

    @Test
    fun interactionServiceNotReadyAnswersZero() {
        Robolectric.buildService(DtInteractionService::class.java).create()
        // The service exists but is not ready, so the airplane mode request is answered with a
        // zero payload.
        IpcCommand.AirplaneModeRequest.send(app, "1")
        assertEquals(listOf("VoiceInteraction:0"), replies())
    }

    @Test
    fun gateParksARequestUntilAllowed() {
        val gate = RequestGate()
        var runs = 0
        // The task is parked while the gate is closed; the first AllowRequests runs it and the
        // second finds nothing left, so runs stays 1.
        gate.submit { runs++ }
        val handle = handler(RequestGateHandler(gate) { true }, 4)
        handle(Envelope(IpcCommand.AllowRequests, "1"), app)
        handle(Envelope(IpcCommand.AllowRequests, "1"), app)
        assertEquals(1, runs)
        // ResetRequests closes the gate again; a null payload is accepted.
        handle(Envelope(IpcCommand.ResetRequests, null), app)
        assertEquals(false, gate.isOpen)
    }

    @Test
    fun serviceReceiverAnswersItsStateAndStops() {
        var stopped = false
        // The receiver reports its state as the reply command with an empty payload, and Stop runs
        // the stop callback.
        MessageReceiver({ VpnConnectionState.NoNetwork }, { stopped = true }, null, {}).register(app)
        IpcCommand.RegisterClient.send(app, "")
        IpcCommand.Stop.send(app, "")
        assertEquals(listOf("NoNetwork:"), replies())
        assertEquals(true, stopped)
    }

    @Test
    fun monitorsRunWhileConnected() {
        // Port 0 binds a free local port for the ping probe to reach; use closes the socket after
        // the test.
        ServerSocket(0).use { server ->
            val prefs = app.getSharedPreferences("ads", 0)
            // The store reads empty preferences, so the timer has no ad time left.
            val timer = AdTimer(AdTimer.Remaining(AdTimer.Store(prefs), "left"), object : CheckUserController.Notifier {
                override fun show(title: CharSequence, text: CharSequence, iconRes: Int, notificationId: Int) {}
            })
            val ping = PingMonitor(AppLogger(), "127.0.0.1", server.localPort, 60_000L) { true }
            val monitors = MonitoringCommandHandler(Monitors(NetworkWatcher(), ping, timer))
            val handle = handler(monitors, 6)
            handle(Envelope(IpcCommand.Connected, null), app)
            // Monitoring answers from other threads, so this polls up to 50 times at 100 ms, five
            // seconds in all, for the two replies.
            for (i in 0 until 50) if (replies().size < 2) Thread.sleep(100)
            assertEquals("PingResult:00", replies()[0])
            assertEquals(2, replies().size)
            assertNull(timer.currentEntry) // no ad time left: the entry stops at once
            // Disconnected ends the ping session and stops the monitors.
            handle(Envelope(IpcCommand.Disconnected, null), app)
            assertNull(ping.activeSession)
            assertEquals(false, monitors.isRunning)
        }
    }

    @Test
    fun tileFollowsAStateCommand() {
        val service = Robolectric.buildService(QSTileService::class.java).create().get()
        // A Starting command maps to the Connecting state and marks the tile active.
        handler(service, 7)(Envelope(IpcCommand.Starting, ""), app)
        assertEquals(VpnConnectionState.Connecting, service.vpnState)
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)
    }
}
