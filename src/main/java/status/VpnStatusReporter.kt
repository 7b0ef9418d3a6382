package status

import android.content.Context
import android.content.Intent

/** Broadcasts the service's lifecycle events inside the app. */
class VpnStatusReporter(private val context: Context) {
    fun report(event: StatusEvent) {
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra("event", event.name))
    }

    companion object {
        const val ACTION = "com.upnetdtunnel.pro.vpn.STATUS"
    }
}
