/*
 * Shows web content in a JavaScript-enabled WebView and bridges the page to the app's view models.
 * onCreate builds the binding, registers the JS bridges in host, collects the config and network
 * flows, and turns the page's start and stop actions into VPN calls. The lifecycle overrides pass
 * the WebView to its pause, resume and detach actions, so binding and host must be set in onCreate
 * before any of those run.
 */
package com.quatanix.presentation.ui

import android.net.VpnService
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import app.bind.Collectors
import app.config.TextKey
import app.config.Translations
import app.dialog.LogViewerFragment
import app.dialog.DeviceMenuDialogFragment
import app.presentation.VpnAction
import app.observe.Sources
import app.toolbar.ToolbarColorUpdater
import app.ui.main.WebViewPauseAction
import app.ui.main.WebViewResumeAction
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
import app.viewmodel.SettingsViewModel
import app.vpn.SelectedConfigStarter
import app.webview.LambdaDispatch
import event.SingleEvent
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel
import web.JsBridge
import web.WebViewHost

/** Shows the "URL" extra, or else the app config's web content, in a WebView themed from the app config. */
class WebViewActivity : AppCompatActivity() {
    lateinit var binding: WebViewBinding
    /**
     * Read each time a page finishes, so a value set later applies only to later loads.
     */
    @JvmField var toolbarBackgroundColor = 0
    private val appViewModel: AppViewModel by viewModel()
    private val configs: ConfigViewModel by viewModel()
    private val settings: SettingsViewModel by viewModel()
    /** The page's JS bridges; ac.LambdaAdapter kind 10 detaches them when the activity goes. */
    lateinit var host: WebViewHost
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity starts; any result other than RESULT_OK does nothing.
     */
    private val vpnConsent = registerForActivityResult(StartActivityForResult()) { if (it.resultCode == RESULT_OK) startSelectedConfig() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.layRemoteConfig)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // JavaScript must be on for the colour query in onPageFinished and for the bridges
        // registered below.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            /** The toolbar and bars take the loaded page's background colour (default: the app config's). */
            @Suppress("UNCHECKED_CAST")
            override fun onPageFinished(view: WebView, url: String?) = view.evaluateJavascript("getComputedStyle(document.body).backgroundColor",
                ToolbarColorUpdater(toolbarBackgroundColor, this@WebViewActivity, binding.layRemoteConfig, binding.toolbar) as ValueCallback<String>)
        }
        host = WebViewHost(JsBridge.register(binding.webView, configs, settings, appViewModel))
        Collectors.collect(Sources.appConfig, this, LambdaDispatch(this, 1, savedInstanceState))
        // The page's start/stop/toggle (ActionRunnable 15-17) dispatch on this activity's own AppViewModel.
        appViewModel.actions.events.observe(this) { event ->
            val action = (event as? SingleEvent)?.takeUnless { it.handled }?.content
            // Any other action is left unhandled for other observers; a handled event or a value
            // that is not a SingleEvent yields null and is skipped.
            if (action == VpnAction.StartVpn || action == VpnAction.StopVpn) {
                (event as SingleEvent).handled = true
                // VpnService.prepare returns null once consent has been given, so the config
                // starts at once; otherwise its intent opens the consent screen and vpnConsent
                // starts the config only on RESULT_OK.
                if (action == VpnAction.StopVpn) SelectedConfigStarter.stop(this)
                else VpnService.prepare(this)?.let { vpnConsent.launch(it) } ?: startSelectedConfig()
            }
        }
        Collectors.collect(Sources.network, this, LambdaDispatch(binding.webView, 5, Ref.ObjectRef<Any?>()))
        // The page's DtShowLogger/DtShowMenu (ActionRunnable 18-19) open the log viewer and the menu, as on the main screen.
        host { LogViewerFragment() }
        host { DeviceMenuDialogFragment() }
        followShowLogger(appViewModel)
    }

    /** As on the main screen: a failure (no config selected...) shows its message. */
    private fun startSelectedConfig() = try {
        SelectedConfigStarter.startSelected(this, configs.selectedConfig.value)
    } catch (e: Exception) {
        // Falls back to the translated default error text when the exception has no message.
        Toast.makeText(this, e.message ?: Translations.get(TextKey.DEFAULT_ERROR).text, Toast.LENGTH_LONG).show()
    }

    override fun onPause() {
        // The WebView is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity is resumed.
        WebViewPauseAction.instance.invoke(binding.webView)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        WebViewResumeAction.instance.invoke(binding.webView)
    }

    override fun onDestroy() {
        ac.LambdaAdapter(10, host).invoke(binding.webView)
        super.onDestroy()
    }
}
