/*
 * Turns service lifecycle changes into in-app broadcasts and, when teardown finishes, into a
 * Disconnected IPC broadcast as well. It also gates work on network availability, parking a
 * one-shot callback until a default network comes up.
 */
package status

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network

/** Broadcasts the service's lifecycle events inside the app. */
class VpnStatusReporter(private val context: Context) : app.reporting.StatusReporter {
    /** The Java side's teardown events: STOPPING is CleanupStarted, STOPPED CleanupFinished. */
    override fun report(status: app.reporting.VpnStatus) =
        report(if (status == app.reporting.VpnStatus.STOPPING) StatusEvent.CleanupStarted else StatusEvent.CleanupFinished)

    /**
     * Receives the Java-side mapping, in which any status but STOPPING becomes CleanupFinished, as
     * well as direct calls.
     */
    fun report(event: StatusEvent) {
        // setPackage keeps the broadcast inside this app; receivers read the event's enum name
        // from the "event" extra.
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra("event", event.name))
        // Only CleanupFinished also sends the Disconnected IPC broadcast, and it does so after the
        // status broadcast.
        if (event == StatusEvent.CleanupFinished) ipc.IpcCommand.Disconnected.broadcast(context, "")
    }

    /** True when the network is usable; else calls onWaiting and runs onAvailable once it is back. */
    fun checkNetwork(onAvailable: Runnable, onWaiting: () -> Unit): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (NetworkMonitor(connectivity).isAvailable()) return true
        onWaiting()
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Unregistering first makes the callback one-shot, so onAvailable runs for the
                // first network only.
                connectivity.unregisterNetworkCallback(this)
                onAvailable.run()
            }
        })
        // False means the caller should wait: onAvailable runs later, once a default network is
        // available.
        return false
    }

    companion object {
        const val ACTION = "com.upnetdtunnel.pro.vpn.STATUS"
    }
}
