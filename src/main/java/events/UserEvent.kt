/*
 * send broadcasts ACTION only within this app's package, carrying the constant's name as "event"
 * and the given payload.
 */
package events

import android.content.Context
import android.content.Intent

/** Account events broadcast inside the app. */
enum class UserEvent {
    CheckUserResult, LimitExceeded, CheckUserFailed;

    fun send(context: Context, payload: String) {
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra("event", name).putExtra("payload", payload))
    }

    companion object {
        const val ACTION = "com.upnetdtunnel.pro.USER_EVENT"
    }
}
