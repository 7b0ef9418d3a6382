/*
 * Shows and updates the service's foreground notification under one fixed ID, so each show
 * replaces the last one. cancel leaves the foreground and removes the notification.
 */
package notification

import android.app.Service
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import vpn.VpnConnectionState

/** The service's foreground notification: title, status text and state. */
class TunnelStateReporter(private val service: Service) {
    fun show(title: String, text: String, state: VpnConnectionState) {
        val manager = NotificationManagerCompat.from(service)
        // Recreating an existing channel only updates its name, so the channel's visible name
        // follows the latest title.
        manager.createNotificationChannel(NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW).setName(title).build())
        val notification = NotificationCompat.Builder(service, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(title)
            .setContentText(text)
            .setSubText(state.name)
            .setOngoing(true)
            .build()
        // Reusing the same ID makes repeated calls update the notification rather than add a new
        // one.
        service.startForeground(ID, notification)
    }

    fun cancel() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        NotificationManagerCompat.from(service).cancel(ID)
    }

    companion object {
        const val CHANNEL = "vpn_status"
        const val ID = 1
    }
}
