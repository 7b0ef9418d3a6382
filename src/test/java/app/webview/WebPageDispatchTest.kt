/*
 * Tests WebViewActivity and the JavaScript bridges it gives the page, under Robolectric. Test
 * configs go into Sources.appConfig before an activity starts. The tests then read what the
 * WebView loads or evaluates and call the registered interfaces by reflection. App state is driven
 * through Sources, IPC broadcasts and the connectivity shadow, and the tests check the listener
 * scripts the page receives.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import app.config.AppConfig
import app.dialog.LogViewerFragment
import app.dialog.DeviceMenuDialogFragment
import app.model.Config
import app.model.NetworkState
import app.observe.Sources
import app.viewmodel.ConfigViewModel
import app.vpn.SelectedConfigStarter
import com.calvadex.service.QuataNixVpnService
import com.quatanix.presentation.ui.WebViewActivity
import ipc.IpcCommand
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class WebPageDispatchTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Sets only the colours, web_content and the feature flag, which is enough for the activity to
     * lay out and choose what to load.
     */
    private fun config(web: String) = AppConfig(mapOf("background_color" to "#102030", "title_text_color" to "#FFFFFF",
        "navigation_icon_color" to "#FFFFFF", "web_content" to web, "feature_enabled" to "true"))

    /** These test configs lack the dialogs' keys: later tests get the app's own config. */
    @After
    fun forgetTheTestConfig() {
        Sources.appConfig.value = null
    }

    /** The config is set again once the activity is up, as the app's own config load may land meanwhile. */
    private fun open(web: String, url: String?): WebViewActivity {
        val config = config(web)
        Sources.appConfig.value = config
        val intent = Intent(context, WebViewActivity::class.java).putExtra("URL", url)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().also { Sources.appConfig.value = config }
    }

    @Test
    fun urlExtraElseWebContentElseTheActivityFinishes() {
        // The URL extra is trimmed before loading and takes priority over web_content.
        val withUrl = open("<p>page</p>", " https://example.org/ ")
        assertEquals("https://example.org/", shadowOf(withUrl.binding.webView).lastLoadedUrl)
        // The layout background takes background_color #102030 with full alpha.
        assertEquals(0xFF102030.toInt(), (withUrl.binding.layRemoteConfig.background as ColorDrawable).color)
        assertEquals("<p>page</p>", shadowOf(open("<p>page</p>", null).binding.webView).lastLoadDataWithBaseURL.data)
        // A blank URL together with blank web_content leaves nothing to show, so the activity
        // finishes.
        assertTrue(open(" ", "").isFinishing)
    }

    @Test
    fun networkStateFiresOnlyTheEventsOfChangedFields() {
        val scripts = ArrayList<String>()
        val view = object : WebView(context) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                scripts.add(script)
            }
        }
        // The ref holds the previously dispatched state and starts empty.
        val dispatch = LambdaDispatch(view, 5, Ref.ObjectRef<NetworkState?>())
        // Dispatching against no previous state produces two scripts.
        dispatch(NetworkState("10.0.0.2", null, null, false))
        assertEquals(2, scripts.size)
        // Only the ping field changes, so exactly one script follows. It carries both the listener
        // call and DtPingResultEvent.
        dispatch(NetworkState("10.0.0.2", null, "35 ms", false))
        assertEquals(3, scripts.size)
        assertTrue(scripts[2].contains("dtPingResultListener(\"35 ms\")") && scripts[2].contains("DtPingResultEvent"))
    }

    /** The page's calls reach the registered objects; pause/resume reach the view; teardown removes the bridges. */
    @Test
    fun bridgesServeThePageUntilTheActivityGoes() {
        val controller = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(context, WebViewActivity::class.java).putExtra("URL", "https://example.org/")).create()
        val web = shadowOf(controller.get().binding.webView)
        // Runs the page-load callbacks before start, so the activity evaluates the script whose
        // callback is answered below.
        web.performSuccessfulPageLoadClientCallbacks()
        controller.start().postCreate(null).resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        // Answers that script with a JSON-quoted navy, which the toolbar is expected to take as
        // 0xFF000080.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"rgb(0, 0, 128)\"")
        assertEquals(0xFF000080.toInt(), (controller.get().binding.toolbar.background as ColorDrawable).color)
        val names = controller.get().host.bridge.names
        // Invokes the first zero-argument @JavascriptInterface method of the named bridge by
        // reflection, as the page would.
        fun call(name: String): Any? = web.getJavascriptInterface(name).let { bridge ->
            bridge.javaClass.methods.first { it.isAnnotationPresent(JavascriptInterface::class.java) && it.parameterCount == 0 }.invoke(bridge) }
        // All 25 bridge names must be registered on the view.
        assertEquals(25, names.count { web.getJavascriptInterface(it) != null })
        assertEquals("INACTIVE", call("DtVpnStatus"))
        IpcCommand.NoNetwork.broadcast(context, "") // a service's report
        shadowOf(Looper.getMainLooper()).idle()
        // After the NoNetwork broadcast, the status reads NO_NETWORK while the enabled state stays
        // ENABLED.
        assertEquals("NO_NETWORK" to "ENABLED", call("DtVpnStatus") to call("DtVpnEnabledState"))
        call("DtRefresh")
        shadowOf(Looper.getMainLooper()).idle()
        // DtRefresh is expected to broadcast a RegisterClient command.
        assertEquals("RegisterClient", shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last().getStringExtra("command"))
        call("DtShowLogger")
        call("DtShowMenu")
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager
        assertTrue((fragments.findFragmentByTag(LogViewerFragment::class.java.name) as LogViewerFragment).dialog!!.isShowing)
        assertTrue((fragments.findFragmentByTag(DeviceMenuDialogFragment::class.java.name) as DeviceMenuDialogFragment).dialog!!.isShowing)
        for (name in listOf("DtReload", "DtLoadSettings")) {
            val marker = config("")
            Sources.appConfig.value = marker
            call(name)
            // Each reload must replace the marker config. The loop waits up to 100 rounds of 50
            // ms, idling the main looper each time.
            for (i in 0 until 100) if (Sources.appConfig.value === marker) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            assertNotSame(marker, Sources.appConfig.value)
        }
        // Setting the last NetworkState field to true must reach the page as the app-update
        // listener call with "true".
        Sources.network.value = NetworkState(null, null, null, true)
        assertTrue(web.lastEvaluatedJavascript.contains("dtCheckingAppUpdateListener(\"true\")"))
        controller.pause().resume()
        assertTrue(web.wasOnPauseCalled() && web.wasOnResumeCalled())
        controller.pause().stop().destroy()
        // After destroy, every bridge name must be gone from the view.
        assertTrue(web.wasDestroyCalled() && names.all { web.getJavascriptInterface(it) == null })
    }

    /** The app's monitor pings the started config's server while connected, and reports the default network's address. */
    @Test
    fun thePingOfTheConnectedServerAndTheLocalIpReachThePage() {
        val activity = open("", "https://example.org/")
        fun script() = shadowOf(activity.binding.webView).lastEvaluatedJavascript.orEmpty()
        // A listening socket gives the started config a reachable server to ping.
        ServerSocket(0).use { server ->
            SelectedConfigStarter.started = Config(4, 1, "Ping", "", "DTPROTO", 1, "", "127.0.0.1", server.localPort, "", "", "", "", 0, "", "tcp", "")
            IpcCommand.Connected.broadcast(context, "")
            // Matches a plain decimal value. The regex rejects leading zeros, so the "00" sent on
            // disconnect cannot satisfy it.
            val measured = Regex("dtPingResultListener\\(\"(0|[1-9][0-9]*)\"\\)")
            for (i in 0 until 100) if (measured !in script()) Thread.sleep(50).also { shadowOf(Looper.getMainLooper()).idle() }
            assertTrue(measured in script())
            IpcCommand.Disconnected.broadcast(context, "")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(script().contains("dtPingResultListener(\"00\")"))
        }
        val properties = LinkProperties().apply { addLinkAddress(LinkAddress(InetAddress.getByName("10.0.0.2"), 24)) }
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLinkPropertiesChanged(connectivity.activeNetwork!!, properties) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(script().contains("dtLocalIpListener(\"10.0.0.2\")"))
    }

    /** The page's start and toggle start the selected config's service; its stop sends the service the IPC Stop. */
    @Test
    fun pageStartToggleAndStopReachTheSelectedConfig() {
        // A null prepare result means VPN permission is already granted, so starting needs no
        // consent activity.
        ShadowVpnService.setPrepareResult(null)
        val activity = open("", "https://example.org/")
        val configs by activity.viewModel<ConfigViewModel>()
        configs.select(Config(4, 1, "DTProto", "", "DTPROTO", 1, "", "127.0.0.1", 9, "", "", "", "", 0, "", "tcp", ""))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Calls the bridge's public execute method by reflection.
        fun execute(name: String) = shadowOf(activity.binding.webView).getJavascriptInterface(name).let { it.javaClass.getMethod("execute").invoke(it) }
        for (name in listOf("DtStartVpn", "DtToggleVpn")) {
            execute(name)
            // Both start and toggle must start QuataNixVpnService.
            assertEquals(QuataNixVpnService::class.java.name, app.nextStartedService.component!!.className)
        }
        execute("DtStopVpn")
        // Stopping is delivered as a broadcast whose command extra is "Stop".
        assertEquals("Stop", app.broadcastIntents.last().getStringExtra("command"))
    }
}
