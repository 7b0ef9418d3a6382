/*
 * Keeps one NetworkState and publishes every new copy to Sources.network on the main thread. start
 * registers a default-network callback that fills in the local IPv4 address and the network name,
 * subscribes to IPC commands, and posts the first state. A PingResult command stores its payload.
 * A Connected command creates a monitor set when none is running, and every other command is
 * forwarded to that set once it exists.
 */
package app.observe

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import app.ads.AdTimer
import app.handlers.ActionHandler
import app.model.NetworkState
import app.task.CheckUserController
import app.vpn.SelectedConfigStarter
import ipc.Envelope
import ipc.IpcCommand
import java.net.Inet4Address
import log.AppLogger
import monitoring.MonitoringCommandHandler
import monitoring.Monitors
import monitoring.NetworkWatcher
import probes.PingMonitor

/**
 * Produces Sources.network: the default network's local IP and name, and the ping of the started config's server,
 * which ActionHandler kind 6's monitors run from the services' Connected broadcast to their Disconnected one.
 */
class NetworkStateMonitor {
    /**
     * Only update reads or replaces this, under the monitor's lock, so changes from callback
     * threads apply one after another.
     */
    private var state = NetworkState(null, null, null, false)
    /**
     * Null until the first Connected command, and replaced only once the previous set no longer
     * reports running.
     */
    private var monitors: MonitoringCommandHandler? = null
    /**
     * LiveData values must be set on the main thread, so every publish goes through this handler.
     */
    private val main = Handler(Looper.getMainLooper())

    fun start(context: Context) {
        // The callbacks and the subscription keep the application context, so an activity context
        // passed in is not held.
        val app = context.applicationContext
        app.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onLinkPropertiesChanged(network: Network, properties: LinkProperties) = update {
                it.copy(localIp = properties.linkAddresses.map { link -> link.address }.firstOrNull { address -> address is Inet4Address }?.hostAddress)
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update {
                it.copy(networkName = networkName(app, capabilities))
            }

            // Losing the default network clears the address and the name but keeps the last ping
            // result.
            override fun onLost(network: Network) = update { it.copy(localIp = null, networkName = null) }
        })
        IpcCommand.subscribe(app, ::onCommand)
        update { it } // the first state: the page hears every known field once
    }

    private fun onCommand(envelope: Envelope, context: Context) {
        // A ping result only changes state and is never forwarded to the monitors.
        if (envelope.command == IpcCommand.PingResult) return update { it.copy(pingResult = envelope.payload) }
        // The set is built at Connected time, so the ping uses the config started at that moment.
        if (envelope.command == IpcCommand.Connected && monitors?.isRunning != true) monitors = newMonitors(context)
        // Commands that arrive before the first Connected are dropped, because there is no handler
        // yet.
        val handler = monitors ?: return
        // Forwards the envelope through ActionHandler kind 6, bound to the handler; the Connected
        // command that created the set is forwarded too.
        ActionHandler(2, handler, MonitoringCommandHandler::class.java, "handle", "", 0, 0, 6).invoke(envelope, context)
    }

    /** Pings the started config's server; the ad-time interval stays off (ads are not part of this build). */
    private fun newMonitors(context: Context): MonitoringCommandHandler {
        // The server is read once here, so the pinger keeps this host and port until a new set is
        // built. With no started config it gets an empty host, port 0 and a check that returns
        // false.
        val server = SelectedConfigStarter.started
        val ping = PingMonitor(AppLogger(), server?.host ?: "", server?.port ?: 0, 10_000L) { server != null }
        // Its show does nothing, so AdTimer can raise no notification through it.
        val noAds = object : CheckUserController.Notifier {
            override fun show(title: CharSequence, text: CharSequence, iconRes: Int, notificationId: Int) {}
        }
        // The timer reads the ad_time entry of the private ads preferences, and its last argument
        // always returns false.
        val adTime = AdTimer(AdTimer.Remaining(AdTimer.Store(context.getSharedPreferences("ads", Context.MODE_PRIVATE)), "ad_time"), noAds) { false }
        return MonitoringCommandHandler(Monitors(NetworkWatcher(), ping, adTime))
    }

    /** The Wi-Fi network's SSID, else the mobile operator's name. */
    @Suppress("DEPRECATION")
    private fun networkName(context: Context, capabilities: NetworkCapabilities): String? = when {
        // The SSID comes wrapped in double quotes, which are removed, e.g. "Home" becomes Home.
        // The literal <unknown ssid> becomes null.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
            context.getSystemService(WifiManager::class.java)?.connectionInfo?.ssid?.removeSurrounding("\"")?.takeUnless { it == "<unknown ssid>" }
        // On cellular the operator name is used; any other transport gives null.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
            context.getSystemService(TelephonyManager::class.java)?.networkOperatorName
        else -> null
    }

    /**
     * Synchronized so that two callbacks cannot both read the same state, with one of their
     * changes lost.
     */
    @Synchronized
    private fun update(change: (NetworkState) -> NetworkState) {
        // The new state is captured before posting, so the main thread publishes this exact value
        // even if a later update replaces state first.
        val next = change(state).also { state = it }
        main.post { Sources.network.value = next }
    }
}
