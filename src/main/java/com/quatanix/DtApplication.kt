package com.quatanix

import android.app.Application
import di.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** The application: starts Koin with the app's modules. */
open class DtApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@DtApplication)
            modules(AppModules.modules)
        }
    }
}
