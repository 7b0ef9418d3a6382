/*
 * Sets up the process-wide dependency container in onCreate, which runs before any activity or
 * service of the app is created.
 */
package com.quatanix

import android.app.Application
import org.koin.core.context.startKoin

/** The application: starts Koin through ac.LambdaAdapter's default branch (Android context, then di.AppModules.modules), then the network state the web page follows. */
open class DtApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // this@DtApplication hands the Application to the adapter, while invoke receives the Koin
        // setup scope.
        startKoin { ac.LambdaAdapter(18, this@DtApplication).invoke(this) }
        app.observe.NetworkStateMonitor().start(this)
    }
}
