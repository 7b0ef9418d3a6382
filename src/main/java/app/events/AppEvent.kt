/*
 * send broadcasts ACTION limited to this app's package, with the event's name under "event" and
 * the caller's text under "payload".
 */
package app.events

import android.content.Context
import android.content.Intent

/** App-wide events, broadcast inside the app. */
enum class AppEvent {
    AdsTimerUpdated;

    fun send(context: Context, payload: String) {
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra("event", name).putExtra("payload", payload))
    }

    companion object {
        const val ACTION = "com.upnetdtunnel.pro.APP_EVENT"
    }
}
