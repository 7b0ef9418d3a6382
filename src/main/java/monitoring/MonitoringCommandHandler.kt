/*
 * Bundles a network watcher, a ping monitor and a timer for a handler that also carries a volatile
 * running flag. NetworkWatcher tracks the system default network. start seeds available with the
 * caller's guess, then registers a callback that flips it as the default network comes and goes.
 * stop unregisters that callback.
 */
package monitoring

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.ads.AdTimer
import probes.PingMonitor

/** Starts the monitors when the VPN connects and stops them when it disconnects (ActionHandler kind 6). */
class MonitoringCommandHandler(val monitors: Monitors) {
    @Volatile
    var isRunning = false
}

class Monitors(val watcher: NetworkWatcher, val ping: PingMonitor, val interval: AdTimer)

/** Follows the default network while started; available tells whether there is one. */
class NetworkWatcher {
    @Volatile
    var available = false
    private var manager: ConnectivityManager? = null
    private var callback: ConnectivityManager.NetworkCallback? = null

    fun start(context: Context, assumeAvailable: Boolean) {
        available = assumeAvailable
        // Without a ConnectivityManager nothing is registered, so available keeps assumeAvailable
        // and stop has nothing to undo.
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                available = true
            }

            override fun onLost(network: Network) {
                available = false
            }
        }
        cm.registerDefaultNetworkCallback(cb)
        manager = cm
        callback = cb
    }

    fun stop() {
        callback?.let { manager?.unregisterNetworkCallback(it) }
        callback = null
        manager = null
    }
}
