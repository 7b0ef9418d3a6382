/*
 * Builds the main screen's shared state. Koin supplies UserSession, NoticeHolder and
 * RemoteConfigLoader, and LiveData fields carry the values screens observe. Requests from dialogs
 * and the web page become VpnAction dispatches, IPC sends or config loads. The small classes after
 * it group related LiveData and route actions back into it. Properties initialise top to bottom,
 * so order matters where one uses another.
 */
package app.viewmodel

import android.app.Application
import android.media.MediaPlayer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.config.RemoteConfigLoader
import app.control.DeviceState
import app.presentation.ActionDispatcher
import app.presentation.ClearEffect
import app.presentation.StatusEffect
import app.presentation.UserSession
import app.presentation.VpnAction
import app.presentation.VpnStateHolder
import com.quatanix.presentation.viewmodel.main.MainSignalEffect
import model.EntryStore
import store.BatchAction
import store.ToggleAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The main screen's view model, shared by MainActivity, its dialogs and the web bridges. */
class AppViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    /**
     * Resolved from Koin while the object is built, before actions below reads its status.
     * Construction fails if Koin has no definition for it.
     */
    @JvmField val session: UserSession = get()
    /** Menu events are the session's status events: the menu dialog shows on ShowMenu. */
    @JvmField val actions = ActionDispatcher(session.status)
    @JvmField val vpnStateHolder = VpnStateHolder()
    /** state.status: the app.status.ConnectionStatus the status card shows. */
    @JvmField val state = StatusHolder()
    /** The last ConnectedEffect/AuthFailedEffect (null once cleared). */
    @JvmField val signalEffect = MutableLiveData<Any?>()
    @JvmField val vpnStatus = MutableLiveData<Any?>()
    @JvmField val deviceState = MutableLiveData<Any?>()
    @JvmField val events = MutableLiveData<Any?>()
    @JvmField val profile = MutableLiveData<Any?>()
    @JvmField val menuState = MutableLiveData<Any?>()
    /** The app's notices (the push messages' too). */
    @JvmField val notices: NoticeHolder = get()
    @JvmField val messageHolder = MessageHolder()
    @JvmField val logHolder = LogHolder()
    @JvmField val tasks = TaskState()
    @JvmField val messageBus = MessageBus()
    /**
     * EntryStore reads AppLog.store, with a LiveData whose starting value is a new EntryFormatter.
     */
    @JvmField val entries = EntryStore(app.callback.EntrySource(log.AppLog.store), MutableLiveData<Any?>(model.EntryFormatter()))
    @JvmField val assistant = VoiceAssistant()
    /** Where DeviceActionHandler reads the device's settings; deviceRepository: its state source (none yet). */
    @JvmField val deviceSettings: android.content.Context = application
    @JvmField val deviceRepository: Any? = null
    /**
     * Kotlin's default lazy builds the router once, on first access to value, guarded by a lock.
     */
    @JvmField val commandRouter: Lazy<CommandRouter> = lazy { CommandRouter() }

    // Main screen state, each rendered through MainStateUpdater (kind in brackets); the selected
    // config [0] is ConfigViewModel's, the inputs [7-9] SettingsViewModel's.
    @JvmField val networkStats = MutableLiveData<Any?>() // [2] app.account.NetworkStats
    @JvmField val deviceInfo = MutableLiveData<Any?>() // [3] app.device.DeviceInfo
    @JvmField val adsActive = MutableLiveData<Any?>() // [4] Boolean
    @JvmField val configInfo = MutableLiveData<Any?>() // [5] app.presentation.ConfigInfo
    @JvmField val subscriptionInfo = MutableLiveData<Any?>() // [6] app.presentation.SubscriptionInfo

    /** The VPN services' state: the toggle's connected flag and the connection events. */
    @JvmField val vpnState = VpnStateFollower(this).also { it.start(application) }

    /**
     * Cancels the follower that was started during construction, ending its work along with the
     * view model.
     */
    override fun onCleared() = vpnState.cancel()

    /** The device controls of the actions menu. */
    val controller by lazy { app.control.ConnectivityController(getApplication()) }

    /** Turns airplane mode on: through the voice-interaction service when connected, else the settings screen. */
    fun enableAirplaneMode() {
        val service = controller.airplaneService
        // A connected service with no sender drops the batch inside send(), and the settings
        // screen is not opened in that case either.
        if (service.connected) {
            service.send(app.tunnel.CommandBatch(listOf(app.tunnel.AirplaneModeCommand(true))))
        } else {
            controller.settingsLauncher.launch()
        }
    }

    /** Body of ServiceActionCommand kind 9. */
    fun requestAssistantSetup() {
        // pending is set before the dialog action goes out, so the handler of
        // OpenVoiceInputSettingsDialog already sees it as true.
        assistant.prepare()
        actions.dispatch(VpnAction.OpenVoiceInputSettingsDialog)
    }

    /** The actions menu's device actions (MainCommand 1); refresh() reports the device state, as the menu opens. */
    val deviceActions by lazy { app.ui.main.MainCommand(this, 1).invoke() as app.presentation.DeviceActionHandler }

    fun setDeviceState(state: DeviceState?) {
        // Uses setValue, so it must be called on the main thread; null is stored as is.
        deviceState.value = state
    }

    fun applySignalEffect(effect: MainSignalEffect) {
        // StatusEffect goes only to state.status and leaves signalEffect alone. ClearEffect
        // empties signalEffect, and every other effect replaces it.
        when (effect) {
            is StatusEffect -> state.status.value = effect.status
            is ClearEffect -> signalEffect.value = null
            else -> signalEffect.value = effect
        }
    }

    fun playSound(resId: Int) {
        // MediaPlayer.create returns null when the sound cannot be prepared, and then nothing
        // plays. Each call makes its own player, released on completion, so sounds may overlap.
        val player = MediaPlayer.create(getApplication(), resId) ?: return
        player.setOnCompletionListener { it.release() }
        player.start()
    }

    /** The web UI's connection toggle (ActionRunnable kind 15): the store when connected, else the starter. */
    fun connectionHandler(): ConnectionHandler = ConnectionHandler(this)

    /** Asks the VPN services to report their state again (vpnStatus, the toggle); the page's refresh and the notification dialog's resume. */
    fun refresh() = ipc.IpcCommand.RegisterClient.send(getApplication(), "")

    /** The web page's reload (ActionRunnable 20): the app config and texts, fetched past the cache. */
    fun reload() = get<RemoteConfigLoader>().load(true)

    /** The web page's settings (ActionRunnable 21): store.load(context, false) loads the app config and texts. */
    val settingsRepository by lazy { SettingsRepository(SettingsStore(get())) }
}

/**
 * Holds status values; applySignalEffect writes StatusEffect statuses here.
 */
class StatusHolder {
    @JvmField val status = MutableLiveData<Any?>()
}

/** notices.current: the EventData keyed 'dialog_notification'. */
class NoticeHolder {
    @JvmField val current = MutableLiveData<Any?>()
}

/** messageHolder.message: the EventData keyed 'dialog_error'. */
class MessageHolder {
    @JvmField val message = MutableLiveData<Any?>()
}

class LogHolder {
    /**
     * Points at AppLog.lines as read when the holder is built.
     */
    @JvmField val entries = log.AppLog.lines
}

/**
 * Plain pair of LiveData slots for a task's last error and current task, with no logic of its own.
 */
class TaskState {
    @JvmField val lastError = MutableLiveData<Any?>()
    @JvmField val currentTask = MutableLiveData<Any?>()
}

/** messages: the UserMessage events MainActivity's presenter shows. */
class MessageBus {
    @JvmField val messages = MutableLiveData<Any?>()
}

/** Voice assistant setup: prepare() notes that the user was sent to the voice-input settings. */
class VoiceAssistant {
    /**
     * Volatile, so a write from one thread is seen by others. prepare() sets it, and nothing in
     * this class resets it.
     */
    @Volatile @JvmField var pending = false

    fun prepare() {
        pending = true
    }
}

/** Routes IPC commands: actions for plain commands, valueActions for commands with a payload. */
class CommandRouter {
    /**
     * Keyed by command. actions run with no argument; valueActions get the payload text, which may
     * be null.
     */
    @JvmField val actions = HashMap<Any?, () -> Any?>()
    @JvmField val valueActions = HashMap<Any?, (String?) -> Any?>()
}

/**
 * Built fresh by connectionHandler(). Both parts read the view model's current state on each call,
 * not a snapshot.
 */
class ConnectionHandler(private val viewModel: AppViewModel) {
    @JvmField val store = Store()
    @JvmField val starter = Starter()

    inner class Store {
        // Only a stored true counts; false or a not-yet-set null both read as inactive.
        val isActive: Boolean get() = viewModel.vpnStateHolder.connected.value == true

        fun dispatch(batch: BatchAction) {
            // Each ToggleAction dispatches StartVpn or StopVpn in batch order, so [on, off] sends
            // StartVpn then StopVpn. Other actions are ignored.
            for (action in batch.actions) {
                if (action is ToggleAction) viewModel.actions.dispatch(if (action.enabled) VpnAction.StartVpn else VpnAction.StopVpn)
            }
        }
    }

    inner class Starter {
        fun start() {
            // Dispatches StartVpn without checking whether the VPN is already connected.
            viewModel.actions.dispatch(VpnAction.StartVpn)
        }
    }
}

class SettingsRepository(@JvmField val store: SettingsStore)

/**
 * load hands forceRefresh to RemoteConfigLoader.load and returns its result.
 */
class SettingsStore(private val loader: RemoteConfigLoader) {
    /** Loads the app config and texts for the app (context); forceRefresh skips the cache. */
    fun load(context: android.content.Context, forceRefresh: Boolean) = loader.load(forceRefresh)
}
