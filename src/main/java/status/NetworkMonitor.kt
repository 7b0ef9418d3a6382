/*
 * Reports whether the device has a connected active network, using the deprecated NetworkInfo API.
 */
package status

import android.content.Context
import android.net.ConnectivityManager

class NetworkMonitor(private val connectivity: ConnectivityManager) {
    /**
     * No active network gives null, which counts as unavailable.
     */
    @Suppress("DEPRECATION")
    fun isAvailable(): Boolean = connectivity.activeNetworkInfo?.isConnected == true

    companion object {
        fun from(context: Context) = NetworkMonitor(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    }
}
