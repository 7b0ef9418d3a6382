/*
 * Each instance is one Koin factory: the kind fixed at construction picks the class that invoke
 * builds, and the result is cast unchecked to T. Kinds 8, 12, 13 and 25 resolve one dependency
 * with get() from the creating scope. Kinds 7, 14 and 25 need androidContext(), so Koin must have
 * been started with an Android context before those kinds resolve.
 */
package modules

import app.actions.ActionHandler
import app.bootstrap.StartupCoordinator
import app.bootstrap.StartupRegistry
import app.config.ApiChannel
import app.config.ChannelClient
import app.config.ClientInterceptorFactory
import app.config.ConfigParser
import app.config.CredentialStore
import app.config.DeviceNetworkHolder
import app.config.NativeBridge
import app.notify.AppNotifier
import app.screen.MainScreenController
import app.tunnel.HotspotManager
import app.ui.main.MainScreenDependencies
import app.ui.main.ViewBinder
import device.DeviceNetworkInfo
import home.ConnectionLogViewModel
import home.MainResources
import home.MainStateHolder
import home.MainViewModel
import home.QuickSettingsViewModel
import home.ServerPickerViewModel
import logs.LogExporter
import logs.LogRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import payload.PayloadBuilder
import payload.PayloadFormatter
import plugin.PluginManager
import profile.ProfileFeature
import protocol.ProtocolCache
import protocol.ProtocolLauncher
import protocol.ProtocolRegistry
import protocol.ProtocolSelector
import protocol.ProtocolValidator
import repository.AccountRepository
import repository.HistoryRepository
import repository.ServerRepository
import screen.ScreenNavigator
import server.ServerListManager
import server.ServerPinger
import tunnel.TunnelConfigStore
import viewmodel.AboutViewModel
import app.viewmodel.SettingsViewModel

/** Koin definition that builds the service of its kind (kinds 0-29, registered by LambdaDispatcher 14-17). */
class ModuleDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {
    /**
     * T is erased, so no check happens here; asking for the wrong type for a kind fails with
     * ClassCastException in the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, params: ParametersHolder): T = with(scope) {
        // Any kind outside 0-28, such as 29, 30 or -1, builds a ConnectionLogViewModel instead of
        // failing.
        when (kind) {
            0 -> TunnelConfigStore()
            1 -> ServerListManager()
            2 -> ServerPinger()
            3 -> StartupRegistry()
            4 -> StartupCoordinator()
            5 -> NativeBridge()
            6 -> ProfileFeature.Store()
            // Kinds 7 and 25 each construct their own DeviceNetworkInfo, so they never share an
            // instance.
            7 -> DeviceNetworkHolder(DeviceNetworkInfo(androidContext()))
            // get() infers its type from the constructor parameter; if nothing is defined for that
            // type, Koin throws when this kind resolves.
            8 -> ConfigParser(get())
            9 -> ServerRepository()
            10 -> AccountRepository()
            11 -> HistoryRepository()
            12 -> CredentialStore(get())
            13 -> SettingsViewModel(get())
            14 -> ChannelClient(ApiChannel.get(androidContext()), ClientInterceptorFactory())
            15 -> ProtocolRegistry()
            16 -> ProtocolSelector()
            17 -> ProtocolValidator()
            18 -> ProtocolCache()
            19 -> ProtocolLauncher()
            20 -> MainResources()
            21 -> MainViewModel()
            22 -> ServerPickerViewModel()
            23 -> ScreenNavigator()
            24 -> ViewBinder(MainScreenController())
            // Only the last argument comes from Koin; the other four are new on every build, and
            // the ActionHandler here is the app.actions one.
            25 -> MainScreenDependencies(
                HotspotManager(androidContext()), ActionHandler(), DeviceNetworkInfo(androidContext()), AppNotifier(), get()
            )
            26 -> PayloadBuilder()
            27 -> LogExporter()
            28 -> PluginManager()
            else -> ConnectionLogViewModel()
        } as T
    }
}

/** Koin definition that builds the screen service of its kind (kinds 0-4, registered by LambdaDispatcher 17). */
class ScreenDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        0 -> QuickSettingsViewModel()
        1 -> AboutViewModel()
        2 -> PayloadFormatter()
        3 -> LogRepository()
        else -> MainStateHolder()
    } as T
}
