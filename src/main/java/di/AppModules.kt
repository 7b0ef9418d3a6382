package di

import app.screen.MainScreenController
import app.ui.main.ViewBinder
import app.config.ApiChannel
import app.config.ChannelClient
import app.config.ClientInterceptorFactory
import app.config.CredentialStore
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
        viewModel { ConfigViewModel() }
        viewModel { app.viewmodel.ActionsViewModel(androidApplication()) }
        viewModel { SettingsViewModel(get()) }
        single { MMKV.initialize(androidContext()); MMKV.defaultMMKV() }
        single { CredentialStore(get()) }
        single { ChannelClient(ApiChannel.get(androidContext()), ClientInterceptorFactory()) }
        single { ServerConfigStore() }
        single { UserSession(get(), get(), get(), get()) }
        single { ViewBinder(MainScreenController()) }
    }

    @JvmField val modules: List<Module> = listOf(viewModels)
}
