/*
 * Runs the main screen. onCreate inflates the layout, gives its views to the shared renderer, and
 * links each LiveData of the three view models to the renderer through a MainStateUpdater of a
 * fixed kind. User actions arrive from AppViewModel as one-shot VpnAction events that are handled
 * once, and starting the VPN first asks for the system's VPN consent when needed. Text inputs feed
 * the settings view model, and the MainScreenBindings extensions wire the dialogs and buttons.
 * onRestart reloads configs and settings so that choices made on the web page show.
 */
package com.quatanix.presentation.ui

import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.screen.MainScreenController
import app.ui.main.MainStateUpdater
import app.ui.main.MainUiState
import app.ui.main.MainViewHolder
import app.ui.main.ViewBinder
import app.presentation.VpnAction
import app.config.CredentialStore
import app.handlers.MainActivityConsumer
import app.model.Config
import app.vpn.SelectedConfigStarter
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
import app.viewmodel.UsernameCheck
import app.viewmodel.UsernameUpdate
import app.viewmodel.PasswordCheck
import app.viewmodel.PasswordUpdate
import app.viewmodel.SettingsViewModel
import app.viewmodel.UuidCheck
import app.viewmodel.UuidUpdate
import com.upnetdtunnel.pro.R
import event.SingleEvent
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MessageLevel
import viewmodel.UserMessage

/** The main screen: renders the AppViewModel's state and hands the user's actions to it. */
class MainActivity : AppCompatActivity() {
    private val viewModel: AppViewModel by viewModel()
    private val settings: SettingsViewModel by viewModel()
    private val configs: ConfigViewModel by viewModel()
    private val viewBinder: ViewBinder by inject()

    /**
     * Lazy, so the permission handler and the message presenter are built only when first used,
     * once the activity exists.
     */
    @JvmField val resultHandler: Lazy<VpnPermissionResult> = lazy { VpnPermissionResult(this) }
    @JvmField val messagePresenter: Lazy<MessagePresenter> = lazy { MessagePresenter(this) }
    @Suppress("UNCHECKED_CAST")
    private val vpnConsent = registerForActivityResult(StartActivityForResult(), MainActivityConsumer(this, 0) as ActivityResultCallback<ActivityResult>)
    @Suppress("UNCHECKED_CAST")
    private val voiceSetup = registerForActivityResult(StartActivityForResult(), MainActivityConsumer(this, 2) as ActivityResultCallback<ActivityResult>)

    lateinit var views: MainViewHolder
        private set

    fun appViewModel(): AppViewModel = viewModel

    /** The control that the remote FEATURE_ENABLED flag enables (ac.LambdaAdapter kind 2). */
    fun featureSwitch(): View = views.vpnToggleButton!!

    fun viewUpdater(): MainScreenController = viewBinder.renderer

    fun showError(message: String) {
        messagePresenter.value.show(UserMessage(message, MessageLevel.Error))
    }

    /** Back from the web page: a config it selected (saved by ConfigViewModel.select) and the login it typed show here too. */
    override fun onRestart() {
        super.onRestart()
        // Passes false, unlike the update button, which passes true.
        configs.load(false)
        // get() fetches the argument for load from Koin by its inferred type.
        settings.load(get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The views are looked up once from the content root; the !! fails at once if that root is
        // missing.
        views = MainViewHolder(findViewById<View>(android.R.id.content)!!)
        val controller = viewBinder.renderer
        // The renderer comes from the shared ViewBinder, so it is given this activity's views
        // before any render.
        controller.views = views
        val vm = viewModel
        // Each kind number tells MainStateUpdater which part of the screen state the value fills,
        // so the numbers must match its cases.
        render(configs.selectedConfig, controller, 0)
        render(vm.networkStats, controller, 2)
        render(vm.deviceInfo, controller, 3)
        render(vm.adsActive, controller, 4)
        render(vm.configInfo, controller, 5)
        render(vm.subscriptionInfo, controller, 6)
        render(settings.usernameField, controller, 7)
        render(settings.passwordField, controller, 8)
        render(settings.uuidField, controller, 9)
        // Each field's typed text goes through its own check and update objects; this one is for
        // the username.
        ViewBinder.bindTextChanged(views.usernameInput) {
            settings.updateField(it as String, settings.usernameField, UsernameCheck.INSTANCE, UsernameUpdate.INSTANCE)
        }
        ViewBinder.bindTextChanged(views.passwordInput) {
            settings.updateField(it as String, settings.passwordField, PasswordCheck.INSTANCE, PasswordUpdate.INSTANCE)
        }
        ViewBinder.bindTextChanged(views.uuidInput) {
            settings.updateField(it as String, settings.uuidField, UuidCheck.INSTANCE, UuidUpdate.INSTANCE)
        }
        // Null or false shows Connect, and only true shows Disconnect.
        vm.vpnStateHolder.connected.observe(this) {
            views.vpnToggleButton?.setText(if (it == true) R.string.mainui_disconnect else R.string.mainui_connect)
        }
        vm.actions.events.observe(this) { event ->
            if (event is SingleEvent && !event.handled) {
                event.handled = true
                onAction(event.content as VpnAction)
            }
        }
        // Values other than UserMessage are ignored.
        vm.messageBus.messages.observe(this) { if (it is UserMessage) messagePresenter.value.show(it) }
        app.bind.Collectors.collect(app.observe.Sources.appConfig, this, ac.LambdaAdapter(2, this))
        // The local IP and ping cards follow the app's network-state monitor ("00" marks a ping session's start or end, -1 no answer).
        app.bind.Collectors.collect(app.observe.Sources.network, this) { state ->
            val network = state as app.model.NetworkState
            // A missing local IP becomes empty text rather than null.
            vm.deviceInfo.value = app.device.DeviceInfo(network.localIp ?: "")
            // For example, "42" gives stats of 42, while "00", "-1", a non-number or null set
            // networkStats to null.
            vm.networkStats.value = network.pingResult?.takeIf { it != "00" }?.toLongOrNull()?.takeIf { it >= 0 }?.let { app.account.NetworkStats(it, 0) }
        }
        bindActions(vm, configs)
        hostDialogs(vm, configs)
        // Each newly selected config, or null, is passed to the starter together with the stored
        // credentials.
        configs.selectedConfig.observe(this) { SelectedConfigStarter.select(it as Config?, get<CredentialStore>().credentials, get()) }
        // One render after all bindings are in place draws the initial state.
        controller.render()
    }

    private fun onAction(action: VpnAction) {
        when (action) {
            VpnAction.OpenPageWebView -> startActivity(Intent(this, WebViewActivity::class.java))
            // prepare returns null when consent is already granted, so onGranted runs at once;
            // otherwise the consent screen is launched and consumer kind 0 handles its result.
            VpnAction.StartVpn -> VpnService.prepare(this)?.let { vpnConsent.launch(it) } ?: resultHandler.value.onGranted()
            VpnAction.StopVpn -> SelectedConfigStarter.stop(this)
            VpnAction.OpenVoiceInputSettingsDialog -> voiceSetup.launch(Intent(Settings.ACTION_VOICE_INPUT_SETTINGS))
        }
    }

    /** VpnPermissionResult.onGranted: the selected config with the typed login; a failure shows its message (ac.LambdaAdapter kind 9). */
    fun startSelectedConfig() {
        try {
            // Any Exception is handed to LambdaAdapter kind 9 instead of crashing the activity.
            SelectedConfigStarter.startSelected(this, configs.selectedConfig.value)
        } catch (e: Exception) {
            ac.LambdaAdapter(9, this).invoke(e)
        }
    }

    /**
     * One updater per source; LiveData delivers only while the activity is at least started and
     * drops the observer when it is destroyed.
     */
    private fun render(data: LiveData<*>, controller: MainScreenController, kind: Int) {
        val updater = MainStateUpdater(controller, kind)
        data.observe(this, Observer { updater.invoke(it) })
    }

    /**
     * Casts the renderer's state, and throws if the state has another type.
     */
    internal fun uiState(): MainUiState = viewBinder.renderer.state as MainUiState
}
