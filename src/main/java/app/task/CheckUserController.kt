/*
 * Runs a check-user call on the background executor. It then posts the answer, or the exception,
 * to the main thread in a TaskRunnable that carries this controller and the request.
 */
package app.task

import android.content.Context
import app.config.AccountApi
import app.executors.AppExecutors
import app.threading.MainThreadRunner
import com.upnetdtunnel.pro.R

/** Check-user state: the pending request and what an answer acts on. */
class CheckUserController(
    val notifier: Notifier,
    val serviceController: ServiceControl,
    private val limitEnabled: () -> Boolean
) {
    @Volatile
    var pendingRequest: CheckUserRequest? = null

    /**
     * Calls the supplied function each time, so a changed setting takes effect without a new
     * controller.
     */
    fun isLimitEnabled(): Boolean = limitEnabled()

    /** Asks the account server about [username] in the background; the answer (TaskRunnable 0) or failure (1) runs on the main thread. */
    fun check(request: CheckUserRequest, api: AccountApi, username: String) {
        // Set before the work is queued, and volatile, so other threads see the newest request. A
        // later check replaces it.
        pendingRequest = request
        AppExecutors.executor.execute {
            // Any Exception thrown by checkUser becomes the answer value, so the worker task does
            // not end by throwing it.
            val answer: Any = try { api.checkUser(username) } catch (e: Exception) { e }
            MainThreadRunner.runOnMainThread(TaskRunnable(this, request, answer, if (answer is Exception) 1 else 0))
        }
    }

    interface Notifier {
        fun show(title: CharSequence, text: CharSequence, iconRes: Int = R.drawable.ic_notification, notificationId: Int = 1002)
    }

    fun interface ServiceControl {
        fun stop(context: Context)
    }
}
