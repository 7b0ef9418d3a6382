package di

import app.screen.MainScreenController
import app.ui.main.ViewBinder
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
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
        single { ViewBinder(MainScreenController()) }
    }

    @JvmField val modules: List<Module> = listOf(viewModels)
}
