/*
 * Runs exactly one of 30 unrelated actions per call: caseIndex picks the branch, and payload is
 * cast to the type that branch needs, so a mismatched pair throws ClassCastException. Some
 * branches build and return an object, such as a view model, a database helper, a tunnel
 * controller, a storage repository, a menu state, a UUID string or a ConnectivityManager. The
 * other branches only cause side effects and then fall through to the shared Unit return at the
 * end. Several of those side effects forward a UI event to a listener or view model, or hand a
 * LiveData post to MainThreadRunner.
 */
package androidx.lifecycle

import actions.BackAction
import actions.CloseAction
import actions.ConfirmAction
import actions.DismissAction
import actions.OpenAction
import actions.RetryAction
import androidx.activity.ComponentActivity
import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.net.ConnectivityManager
import js.bridge.StatusRefreshBridge
import js.bridge.ToggleVpnBridge
import js.bridge.StartVpnBridge
import js.bridge.StopVpnBridge
import js.bridge.ShowLoggerBridge
import js.bridge.ShowMenuBridge
import js.bridge.ReloadBridge
import js.bridge.LoadSettingsBridge
import com.ssh.service.SshVpnService
import com.tencent.mmkv.MMKV
import app.ui.main.ServiceActionCommand
import app.task.TaskLambda
import database.CallbackOpenHelper
import database.DatabaseConfig
import holder.StorageHolder
import app.http2.H2Connection
import app.http2.H2ErrorCode
import navigation.MenuState
import app.presentation.LiveDataPostTask
import app.presentation.MenuAction
import app.presentation.VpnAction
import network.NetworkMonitor
import app.bridge.RefreshBridge
import repository.StorageRepository
import screen.ScreenModel
import store.BatchAction
import store.StoreUpdateTask
import store.ToggleAction
import app.events.Tracker
import app.threading.MainThreadRunner
import app.tunnel.TunnelController
import app.dialog.DeviceMenuDialogFragment
import app.dialog.LocationFragment
import app.viewmodel.AppViewModel
import viewmodel.BackEvent
import viewmodel.CloseEvent
import viewmodel.ConfirmEvent
import viewmodel.DismissEvent
import viewmodel.IntentHandler
import viewmodel.OpenEvent
import viewmodel.RetryEvent
import viewmodel.SessionState
import app.viewmodel.ConfigViewModel
import app.vpn.VpnController
import java.io.File
import java.io.IOException
import java.util.UUID

// Runs one of several captured actions, selected by caseIndex, against payload.
class ActionRunnable(val caseIndex: Int, val payload: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // Returns whatever HandleSupport.viewModelFor produces for the owner, with no
                // further checks.
                return HandleSupport.viewModelFor(payload as ViewModelStoreOwner)
            }
            1 -> {
                val session = payload as H2Connection
                // If writing the ping fails, the session is closed with PROTOCOL_ERROR passed as
                // both error codes and the IOException as the cause. The branch then falls through
                // to return Unit rather than rethrowing.
                try {
                    session.writer.writePing(2, 0, false)
                } catch (e: IOException) {
                    val errorCode = H2ErrorCode.PROTOCOL_ERROR
                    session.close(errorCode, errorCode, e)
                }
            }
            2 -> {
                (payload as ComponentActivity).reportFullyDrawn()
                return null
            }
            3 -> {
                val store = (payload as ScreenModel).store
                // Sets requestCode on the shared store before the update task is queued, so the
                // task can see it when it runs on the main thread.
                store.requestCode = 8578
                MainThreadRunner.runOnMainThread(StoreUpdateTask(store, true))
                Tracker.report()
            }
            4 -> {
                // Inverts the task's result. A non-Boolean result throws ClassCastException, and a
                // null result throws on the non-null cast.
                return !((payload as TaskLambda).run() as Boolean)
            }
            5 -> {
                val config = payload as DatabaseConfig
                val name = config.name
                val helper: SQLiteOpenHelper
                // A null name, or useNoBackupDirectory being false, passes config.name through
                // unchanged. Only a non-null name with the flag set is moved into the no-backup
                // directory. For example, "app.db" with the flag set becomes the absolute path of
                // File(noBackupFilesDir, "app.db").
                if (name == null || !config.useNoBackupDirectory) {
                    helper = CallbackOpenHelper(config.context, config.name, StorageHolder(15), config.factory, config.useDefaultMode)
                } else {
                    val noBackupFilesDir = config.context.getNoBackupFilesDir()
                    val databasePath = File(noBackupFilesDir, name)
                    helper = CallbackOpenHelper(config.context, databasePath.getAbsolutePath(), StorageHolder(15), config.factory, config.useDefaultMode)
                }
                // Write-ahead logging is configured on the helper before it is returned, so
                // callers receive it already set.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLogging)
                return helper
            }
            // In branches 6 to 11 the dispatch result is discarded, and the method returns Unit.
            // Each branch differs only in the action type it casts and the event it sends.
            6 -> (((payload as BackAction).owner.listener as IntentHandler).dispatch(BackEvent))
            7 -> (((payload as CloseAction).owner.listener as IntentHandler).dispatch(CloseEvent))
            8 -> (((payload as ConfirmAction).owner.listener as IntentHandler).dispatch(ConfirmEvent))
            9 -> (((payload as DismissAction).owner.listener as IntentHandler).dispatch(DismissEvent))
            10 -> (((payload as OpenAction).owner.listener as IntentHandler).dispatch(OpenEvent))
            11 -> (((payload as RetryAction).owner.listener as IntentHandler).dispatch(RetryEvent))
            // Does the same as branch 26, posting a SessionState with a null value, but reaches
            // the ConfigViewModel through the bridge's app.
            12 -> (((payload as RefreshBridge).app.viewModel as ConfigViewModel)).state
                    .post(SessionState(null))
            13 -> {
                val service = payload as SshVpnService
                return TunnelController(service, service.tunnelLogger)
            }
            14 -> ((((payload as StatusRefreshBridge).owner.viewModel as AppViewModel)
                    .refresh()))
            15 -> {
                val viewModel = (payload as ToggleVpnBridge).owner.viewModel as AppViewModel
                val handler = viewModel.connectionHandler()
                val store = handler.store
                // Works as a toggle. An active store receives a batch holding a single
                // ToggleAction(false), while an inactive one is started through the handler's
                // starter instead.
                if (store.isActive) {
                    val list = listOf(ToggleAction(false))
                    store.dispatch(BatchAction(list))
                } else {
                    handler.starter.start()
                }
            }
            16 -> (((payload as StartVpnBridge).owner.viewModel as AppViewModel).actions
                    .dispatch(VpnAction.StartVpn))
            17 -> (((payload as StopVpnBridge).owner.viewModel as AppViewModel).actions
                    .dispatch(VpnAction.StopVpn))
            18 -> {
                val menuEvents = ((payload as ShowLoggerBridge).owner.viewModel as AppViewModel).actions.menuEvents
                // The post is queued through MainThreadRunner rather than made directly from the
                // calling thread. Branch 19 repeats this with ShowMenu.
                MainThreadRunner.runOnMainThread(LiveDataPostTask(menuEvents, MenuAction.ShowLogger, 0))
            }
            19 -> {
                val menuEvents = ((payload as ShowMenuBridge).owner.viewModel as AppViewModel)
                    .actions.menuEvents
                MainThreadRunner.runOnMainThread(LiveDataPostTask(menuEvents, MenuAction.ShowMenu, 0))
            }
            20 -> ((((payload as ReloadBridge).owner.viewModel as AppViewModel)
                    .reload()))
            21 -> {
                val viewModel = (payload as LoadSettingsBridge).owner.viewModel as AppViewModel
                val settingsRepository = viewModel.settingsRepository
                val context = viewModel.getApplication<Application>()
                val dataStore = settingsRepository.store
                val appContext = context.applicationContext
                // Loads settings with the application context taken from the view model's
                // Application, not with a shorter-lived context.
                dataStore.load(appContext, false)
            }
            22 -> {
                // Reading value forces the fragment's lazyStorage. A new StorageHolder wraps the
                // MMKV instance on every call.
                val mmkv = (payload as LocationFragment).lazyStorage.value as MMKV
                val holder = StorageHolder()
                holder.storage = mmkv
                return StorageRepository(holder)
            }
            // Here "as" binds tighter than "?:", so a null menu state value yields a freshly
            // constructed default MenuState.
            23 -> return ((payload as DeviceMenuDialogFragment)).viewModel.menuState.value
                as MenuState? ?: MenuState()
            24 -> {
                // Generates a new random UUID on each call.
                return UUID.randomUUID().toString()
            }
            25 -> {
                val monitor = payload as NetworkMonitor
                // The non-null cast throws if the service is unavailable.
                return monitor.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            26 -> {
                val sessionViewModel = payload as ConfigViewModel
                sessionViewModel.state
                    .post(SessionState(null))
            }
            27 -> ((payload as TaskLambda).run())
            28 -> {
                val service = payload as SshVpnService
                // The tunnel is stopped before VpnController.stop runs. The lambda passed to
                // VpnController.stop invokes ServiceActionCommand for the same service.
                val tunnelController = service.lazyTunnel.value as TunnelController
                tunnelController.stop()
                VpnController.stop { ServiceActionCommand(service).invoke() }
            }
            else -> {
                // Any index not listed, including negative ones, lands here and treats the payload
                // as a TunnelController.
                val tunnel = payload as TunnelController
                val pfd = tunnel.tunFd
                if (pfd != null) {
                    // Failures while closing the descriptor are swallowed, so this branch returns
                    // Unit whether or not the close succeeds.
                    runCatching {
                        pfd.close()
                    }
                    return Unit
                }
                return Unit
            }
        }
        // Every branch that does not return early ends here, including branch 1 after a failed
        // ping.
        return Unit
    }
}
