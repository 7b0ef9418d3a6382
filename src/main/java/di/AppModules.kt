/*
 * Assembles the app's Koin modules. viewModels declares the screen view models along with app-wide
 * singletons such as MMKV, the channel client and the tile controller. configs declares one
 * intercepted gRPC channel, the blocking stubs built on it and the config repositories. services
 * turns LambdaDispatcher kinds 12 to 17 into six modules, and modules joins them all into one
 * list.
 */
package di

import app.bootstrap.LambdaDispatcher
import app.screen.MainScreenController
import app.ui.main.ViewBinder
import app.config.AccountApi
import app.config.ApiChannel
import app.config.AppConfigRepository
import app.config.AssetPayloadLoader
import app.config.ChannelClient
import app.config.ClientInterceptorFactory
import app.config.ConfigParser
import app.config.ConfigRepositoryV3
import app.config.CredentialStore
import app.config.DeviceNetworkHolder
import app.config.NativeBridge
import app.config.RemoteConfigLoader
import app.config.TextConfigRepository
import appconfigapi.AppConfigServiceGrpc
import configapi.ConfigServiceGrpc
import crypto.CryptoService
import device.DeviceNetworkInfo
import io.grpc.ClientInterceptors
import security.CryptoHelper
import textapi.TextServiceGrpc
import app.presentation.UserSession
import app.storage.ServerConfigStore
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
import app.viewmodel.SettingsViewModel
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's Koin modules. */
object AppModules {
    /** The view models that the activity and its fragments resolve. */
    @JvmField val viewModels: Module = module {
        viewModel { AppViewModel(androidApplication()) }
        // Each new ConfigViewModel gets its repository and starts load(false) inside the factory
        // itself.
        viewModel { ConfigViewModel().apply { repository = get<ConfigRepositoryV3>(); load(false) } }
        viewModel { app.viewmodel.ActionsViewModel(androidApplication()) }
        viewModel { SettingsViewModel(get()) }
        // MMKV must be initialized with the app context before defaultMMKV is read, and this
        // single keeps that order.
        single { MMKV.initialize(androidContext()); MMKV.defaultMMKV() }
        single { CredentialStore(get()) }
        // ChannelClient keeps the channel and interceptor apart; LazyFactory kind 1 joins them
        // into a device-service stub.
        single { ChannelClient(ApiChannel.get(androidContext()), ClientInterceptorFactory()) }
        single { ServerConfigStore() }
        single { UserSession(get(), get(), get(), get()) }
        single { ViewBinder(MainScreenController()) }
        single { app.viewmodel.NoticeHolder() }
        single { messaging.MessageHandler(get()) }
        single { tile.ProfileRepository() }
        single { tile.TileController(tile.TileLauncher(get(), get()), get()) }
    }

    /** The config data: the API's stubs over the app's channel, the repositories and the device calls. */
    @JvmField val configs: Module = module {
        single { AssetPayloadLoader(androidContext()) }
        single { NativeBridge() }
        single { DeviceNetworkHolder(DeviceNetworkInfo(androidContext())) }
        single { CryptoService() }
        single { ConfigParser(get()) }
        single { AccountApi(get(), get()) }
        // get() resolves Channel to this definition for the three stubs below, so every config
        // call passes a ClientInterceptorFactory.
        single { ClientInterceptors.intercept(ApiChannel.get(androidContext()), ClientInterceptorFactory()) }
        single { ConfigRepositoryV3(ConfigServiceGrpc.newBlockingStub(get()), get(), get(), get(), get(), get(), get()) }
        single { AppConfigRepository(AppConfigServiceGrpc.newBlockingStub(get()), get(), get(), get()) }
        single { TextConfigRepository(TextServiceGrpc.newBlockingStub(get()), get(), get(), CryptoHelper()) }
        // createdAtStart builds the loader and its two dependencies when Koin starts, so
        // load(false) runs at startup.
        single(createdAtStart = true) { RemoteConfigLoader(get(), get()).apply { load(false) } }
    }

    /** The app's services: modules whose bodies are LambdaDispatcher kinds 12-17 (the modules above override their duplicates). */
    @JvmField val services: List<Module> = (12..17).map { kind -> module { LambdaDispatcher(kind)(this) } }

    /**
     * Keep services first: placed after the others, their duplicates would replace these
     * definitions.
     */
    @JvmField val modules: List<Module> = services + listOf(viewModels, configs)
}
