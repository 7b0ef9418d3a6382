package app.task

import android.content.Context
import com.upnetdtunnel.pro.R

/** Check-user state: the pending request and what an answer acts on. */
class CheckUserController(
    val notifier: Notifier,
    val serviceController: ServiceControl,
    private val limitEnabled: () -> Boolean
) {
    @Volatile
    var pendingRequest: CheckUserRequest? = null

    fun isLimitEnabled(): Boolean = limitEnabled()

    interface Notifier {
        fun show(title: CharSequence, text: CharSequence, iconRes: Int = R.drawable.ic_notification, notificationId: Int = 1002)
    }

    fun interface ServiceControl {
        fun stop(context: Context)
    }
}
