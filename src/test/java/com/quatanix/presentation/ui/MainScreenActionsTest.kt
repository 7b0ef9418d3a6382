/*
 * Drives the main screen's buttons and connection flow under Robolectric, with status() reading
 * the status text and the first card's colour together. The toggle tests run a local Apache SSHD
 * server and a shadowed tun device, approve the consent result by hand, build the service from the
 * intent the activity started, and poll the status. The other tests feed IPC broadcasts, inject a
 * config snapshot, or start with no config.
 */
package com.quatanix.presentation.ui

import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.cardview.widget.CardView
import app.dialog.AdsRewardedDialogFragment
import app.dialog.ConfigDialogFragment
import app.dialog.LogViewerFragment
import app.dialog.DeviceMenuDialogFragment
import app.model.Category
import app.snapshot.ConfigSnapshot
import java.net.InetAddress
import java.net.ServerSocket
import app.model.Config
import com.calvadex.service.QuataNixVpnService
import com.upnetdtunnel.pro.R
import org.koin.java.KoinJavaComponent
import tile.ProfileRepository
import app.presentation.AuthFailedEffect
import app.presentation.DeviceActionHandler
import app.ui.main.MainCommand
import app.viewmodel.ConfigViewModel
import app.vpn.VpnControllerTest
import com.ssh.service.SshVpnService
import ipc.IpcCommand
import java.io.File
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.forward.AcceptAllForwardingFilter
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class MainScreenActionsTest {
    /**
     * Built as a field, so JUnit's new instance per test gives every test its own fully set up
     * activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val views = activity.views

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun status() = views.vpnStatusText.text.toString() to (views.cards[0] as CardView).cardBackgroundColor.defaultColor

    /**
     * Fragments are looked up by a tag equal to their class name; Class.cast passes a null
     * through, so a missing fragment shows up as null.
     */
    private fun <T> hosted(type: Class<T>): T = type.cast(activity.supportFragmentManager.findFragmentByTag(type.name))

    @Test
    fun actionButtonsOpenLogPageMenuRewardPickerAndVoiceSetup() {
        // Clicks, idles so the fragment transaction runs, and checks the dialog shows. It then
        // dismisses the dialog so the next button starts with none open.
        fun opens(button: View, dialog: () -> Dialog?) {
            button.performClick()
            idle()
            assertTrue(dialog()!!.isShowing)
            dialog()!!.dismiss()
        }
        opens(views.logActionButton) { hosted(LogViewerFragment::class.java).dialog }
        opens(views.menuActionButton) { hosted(DeviceMenuDialogFragment::class.java).dialog }
        opens(views.adsRewardButton) { hosted(AdsRewardedDialogFragment::class.java).dialog }
        opens(views.selectedConfigContainer) { hosted(ConfigDialogFragment::class.java).dialog }
        views.pageActionButton.performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        (MainCommand(activity.appViewModel(), 1).invoke() as DeviceActionHandler).ensureAssistant()
        assertEquals(Settings.ACTION_VOICE_INPUT_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [VpnControllerTest.TunDevice::class])
    fun toggleStartsTheSelectedConfigWithTheTypedLoginAndStopsIt() {
        // The server binds loopback on a free port with a generated host key, accepts only user u
        // with password p, and allows any port forwarding.
        val sshd = SshServer.setUpDefaultServer().apply {
            host = "127.0.0.1"
            keyPairProvider = SimpleGeneratorHostKeyProvider()
            setPasswordAuthenticator { user, password, _ -> user == "u" && password == "p" }
            forwardingFilter = AcceptAllForwardingFilter.INSTANCE
            start()
        }
        val app = RuntimeEnvironment.getApplication()
        // The native library directory is pointed at stubs/native, so whatever the service looks
        // up there comes from that folder.
        app.applicationInfo.nativeLibraryDir = File("stubs/native").absolutePath
        views.usernameInput.setText("u")
        views.passwordInput.setText("p")
        val configs by activity.viewModel<ConfigViewModel>()
        configs.select(Config(5, 1, "Local", "", "DIRECT", 0, "", "127.0.0.1", sshd.port, "", "", "", "", 0, "127.0.0.1:7300", "", ""))
        views.vpnToggleButton.performClick()
        val consent = shadowOf(activity).nextStartedActivityForResult
        // Approving the consent result is what makes the activity start the service; Robolectric
        // only records the start, so the test builds the service from that intent.
        shadowOf(activity).receiveResult(consent.intent, android.app.Activity.RESULT_OK, null)
        val started = shadowOf(app).nextStartedService
        assertEquals(SshVpnService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(SshVpnService::class.java, started).create().startCommand(0, 1).get()
        // Waits up to 200 times 50 ms, about 10 seconds, for the screen to report Connected.
        for (i in 0 until 200) if (status().first != "Connected") Thread.sleep(50).also { idle() }
        assertEquals("Connected" to 0xFF00FF00.toInt(), status())
        assertEquals(activity.getString(com.upnetdtunnel.pro.R.string.mainui_disconnect), views.vpnToggleButton.text.toString())
        views.vpnToggleButton.performClick()
        for (i in 0 until 200) if (status().first != "Disconnected") Thread.sleep(50).also { idle() }
        assertEquals("Disconnected", status().first)
        // The second click must end in the service stopping itself, not only in the Disconnected
        // text.
        assertTrue(shadowOf(service).isStoppedBySelf)
        sshd.stop(true)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [VpnControllerTest.TunDevice::class])
    fun aRefusedLoginShowsAuthenticationFailedAndStopsTheServiceWithoutRetrying() {
        val logins = mutableSetOf<Any>()
        val sshd = SshServer.setUpDefaultServer().apply {
            host = "127.0.0.1"
            keyPairProvider = SimpleGeneratorHostKeyProvider()
            // Every password is refused and each session recorded, so one entry in logins means
            // the service tried once and did not retry.
            setPasswordAuthenticator { _, _, session -> logins.add(session); false }
            start()
        }
        views.usernameInput.setText("u")
        views.passwordInput.setText("wrong")
        val configs by activity.viewModel<ConfigViewModel>()
        configs.select(Config(5, 1, "Local", "", "DIRECT", 0, "", "127.0.0.1", sshd.port, "", "", "", "", 0, "127.0.0.1:7300", "", ""))
        views.vpnToggleButton.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        val service = Robolectric.buildService(SshVpnService::class.java, started).create().startCommand(0, 1).get()
        for (i in 0 until 200) if (!shadowOf(service).isStoppedBySelf) Thread.sleep(50)
        // Idle after the stop so the status broadcast reaches the screen.
        idle()
        assertEquals("Authentication failed", status().first)
        assertEquals(1, logins.size)
        sshd.stop(true)
    }

    @Test
    fun connectionEventsApplyStatusEffectsHeartbeatAndReset() {
        val vm = activity.appViewModel()
        // Each IPC broadcast needs an idle to reach the screen. Each status has its own card
        // colour, and the effect and heartbeat task follow connect and disconnect.
        assertEquals("Disconnected" to 0xFFFFFF00.toInt(), status())
        IpcCommand.AuthFailed.broadcast(activity, "")
        idle()
        assertEquals("Authentication failed" to 0xFFFF0000.toInt(), status())
        // AuthFailed also sets the auth-failed effect, which NotRunning clears again below.
        assertEquals(AuthFailedEffect.INSTANCE, vm.signalEffect.value)
        IpcCommand.Running.broadcast(activity, "")
        idle()
        assertEquals("Connected" to 0xFF00FF00.toInt(), status())
        assertEquals(true, vm.vpnStateHolder.connected.value)
        // Running starts the session's heartbeat task, and NotRunning must clear it.
        assertNotNull(vm.session.heartbeat.task)
        IpcCommand.NotRunning.broadcast(activity, "")
        idle()
        assertEquals("Disconnected", status().first)
        assertNull(vm.signalEffect.value)
        assertNull(vm.session.heartbeat.task)
    }

    @Test
    fun aPickedDtProtoConfigIsShownStartsItsServiceAsTheTilesProfileAndTheCardFollowsIt() {
        ShadowVpnService.setPrepareResult(null)
        val configs by activity.viewModel<ConfigViewModel>()
        // Waits up to 500 times 10 ms for the app's own snapshot, so it cannot replace the
        // injected one later.
        for (i in 0 until 500) if (configs.snapshot.value == null) Thread.sleep(10).also { idle() }
        val server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        val dtProto = Config(4, 1, "DTProto", "", "DTPROTO", 1, "", "127.0.0.1", server.localPort, "", "", "", "", 0, "", "tcp", "")
        configs.snapshot.value = ConfigSnapshot(listOf(Category(1, "Free", 1, "#2E7D32")), listOf(dtProto))
        views.selectedConfigContainer.performClick()
        idle()
        val picker = hosted(ConfigDialogFragment::class.java)
        // Measuring and laying out at a fixed size makes the RecyclerView create its view holders;
        // position 1 holds the DTProto card.
        picker.binding.recycler.apply { measure(0, 0); layout(0, 0, 1000, 5000) }
            .findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.configCard)!!.performClick()
        idle()
        assertEquals("DTProto", views.selectedConfigNameText.text.toString())
        // The pick is also stored as the tile's active profile.
        assertEquals("DTProto", KoinJavaComponent.get<ProfileRepository>(ProfileRepository::class.java).activeConfig!!.name)
        views.vpnToggleButton.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // A DTPROTO config starts QuataNixVpnService, not SshVpnService.
        assertEquals(QuataNixVpnService::class.java.name, started.component!!.className)
        Robolectric.buildService(QuataNixVpnService::class.java, started).create().startCommand(0, 1)
        // Accepting the engine's connection is what lets the status turn Connected.
        server.accept().close()
        for (i in 0 until 200) if (status().first != "Connected") Thread.sleep(50).also { idle() }
        assertEquals("Connected", status().first)
        views.vpnToggleButton.performClick()
        for (i in 0 until 200) if (status().first != "Disconnected") Thread.sleep(50).also { idle() }
        assertEquals("Disconnected", status().first)
        server.close()
    }

    @Test
    fun startWithoutASelectedConfigShowsTheDefaultError() {
        ShadowVpnService.setPrepareResult(null)
        // With consent already given and nothing selected, the toggle must fail straight away with
        // the default error toast.
        views.vpnToggleButton.performClick()
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
    }
}
