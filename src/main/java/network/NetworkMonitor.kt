/*
 * Exposes the ConnectivityManager through a Kotlin lazy, so the ActionRunnable initializer runs
 * once, on first read, and the getter casts its value.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ActionRunnable

/** Watches connectivity; its ConnectivityManager is looked up on first use (ActionRunnable 25). */
class NetworkMonitor(@JvmField val context: Context) {
    private val connectivityLazy = lazy(ActionRunnable(25, this))

    val connectivity: ConnectivityManager get() = connectivityLazy.value as ConnectivityManager
}
