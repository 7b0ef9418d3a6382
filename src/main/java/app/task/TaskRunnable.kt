/*
 * Runs one deferred action chosen by an integer kind, using three untyped captured values that
 * each branch casts to the types it needs. Kinds 0 and 1 finish a user check with a response or an
 * error, and act only while that request is still the controller's pending one. Kinds 2 and 6
 * return a computed result; every other kind returns Unit. The other branches report a status,
 * unregister a network callback, show a styled toast, or copy bytes one way between a socket and a
 * file stream and then close the endpoints.
 */
package app.task

import account.CheckUserResponse
import actions.ActionDispatcher
import android.content.Context
import android.net.ConnectivityManager
import android.os.ParcelFileDescriptor
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ActionRunnable
import app.handlers.StatusReporter
import app.ui.main.ServiceActionCommand
import c8.TextHelper
import com.upnetdtunnel.pro.R
import com.upnetdtunnel.pro.databinding.ViewToastBinding
import events.UserEvent
import handler.ActionHandler
import localization.Localization
import localization.StringKey
import work.WorkLogger
import operations.OperationResult
import app.constraints.ConstraintTags
import settings.AppSettings
import status.MessageType
import status.StatusMessage
import toast.ToastStyle
import toast.ToastType
import tunnel.LookupResult
import java.io.Closeable
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.Socket
import kotlin.math.roundToInt

/**
 * Runs one of several captured actions; [kind] selects which one and
 * [first], [second] and [third] hold its captured values.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Any? {
    /**
     * Keeps only the three closeables and the kind as the captured values; the owner argument is
     * not stored.
     */
    constructor(
        owner: LookupResult,
        source: Closeable,
        target: Closeable,
        descriptor: ParcelFileDescriptor,
        kind: Int
    ) : this(source, target, descriptor, kind)

    /**
     * Each branch casts first, second and third to fixed types, so a kind paired with values of
     * other types fails with ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = first as CheckUserController
                val command = second as CheckUserRequest
                val lastCommandId = command.id
                val response = third as CheckUserResponse
                // A reply for a request that is no longer pending, or after pending was cleared,
                // is stale and ignored with no event or notification.
                if (state.pendingRequest?.id != lastCommandId) {
                    return Unit
                }

                val context = command.context
                UserEvent.CheckUserResult.send(context, response.summary())
                // Notifications are skipped while the setting is on, but the event above is still
                // sent.
                if (!AppSettings.notificationsDisabled.get()) {
                    state.notifier.show(
                        title = Localization.get<CharSequence>(StringKey.CheckUserTitle),
                        text = response.format(Localization.get<String>(StringKey.CheckUserMessage)),
                        iconRes = R.drawable.ic_calendar,
                        notificationId = 1000
                    )
                }

                // The comparison is strict: used 100 against limit 100 does not stop the service,
                // while used 101 does.
                if (command.enforceLimit && state.isLimitEnabled() && response.used > response.limit) {
                    state.serviceController.stop(context)
                    UserEvent.LimitExceeded.send(context, "")

                    if (!AppSettings.notificationsDisabled.get()) {
                        state.notifier.show(
                            title = Localization.get<CharSequence>(StringKey.LimitExceededTitle),
                            text = Localization.get<CharSequence>(StringKey.LimitExceededMessage),
                            iconRes = R.drawable.ic_warning,
                            notificationId = 1001
                        )
                    }
                }

                // Clears pending only if it still holds this request id, so a request stored
                // meanwhile is left in place.
                if (state.pendingRequest?.id == lastCommandId) {
                    state.pendingRequest = null
                }
            }
            1 -> {
                val state = first as CheckUserController
                val command = second as CheckUserRequest
                val lastCommandId = command.id
                val error = third as Throwable
                // Same staleness rule as kind 0: only the failure of the current pending request
                // is reported.
                if (state.pendingRequest?.id != lastCommandId) {
                    return Unit
                }

                val context = command.context
                // A null exception message becomes an empty string, so the event and notification
                // still go out.
                val message = error.message.orEmpty()
                UserEvent.CheckUserFailed.send(context, message)

                if (!AppSettings.notificationsDisabled.get()) {
                    state.notifier.show(
                        title = Localization.get<CharSequence>(StringKey.CheckUserFailedTitle),
                        text = message
                    )
                }

                if (state.pendingRequest?.id == lastCommandId) {
                    state.pendingRequest = null
                }
            }
            2 -> {
                val dispatcher = first as ActionDispatcher
                val command = second as ServiceActionCommand
                val action = third as TaskLambda
                // Returns whatever the dispatcher returns for the wrapped action and command.
                return dispatcher.dispatch(ActionRunnable(4, action), command)
            }
            3 -> {
                val result = first as OperationResult?
                val reporter = second as StatusReporter
                val handler = third as ActionHandler
                // A null result, or one that did not succeed, reports nothing, yet the progress
                // dialog is dismissed in every case.
                if (result?.succeeded == true) {
                    reporter.report(StatusMessage(Localization.get<String>(StringKey.ActionSucceeded), MessageType.Success))
                }
                handler.progress.dismiss()
            }
            4 -> {
                val registered = first as kotlin.jvm.internal.Ref.BooleanRef
                val cm = second as ConnectivityManager
                val callback = third as ConnectivityManager.NetworkCallback
                // unregisterNetworkCallback throws for a callback that is not registered, so it
                // runs only while registered is set.
                if (registered.element) {
                    // The log line runs only on the branch that really unregisters.
                    WorkLogger.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController unregister callback")
                    cm.unregisterNetworkCallback(callback)
                }
            }
            5 -> {
                val context = first as Context
                val type = second as ToastType
                val message = third as CharSequence

                val inflater = LayoutInflater.from(context)
                // Inflated with no parent, so the root is the whole toast view and is cast to
                // LinearLayout for the background.
                val root = inflater.inflate(R.layout.view_toast, null, false)
                val layout = root as LinearLayout
                val binding = ViewToastBinding.bind(root)

                // Each toast type maps to its own background, icon and accent colour; title and
                // icon tint share the accent colour.
                val toastStyle = when (type) {
                    ToastType.Success -> ToastStyle(
                        backgroundDrawableResId = R.drawable.toast_background_success,
                        iconDrawableResId = R.drawable.ic_checked,
                        accentColorResId = R.color.toast_success_accent,
                        titleColorResId = R.color.toast_success_accent
                    )
                    ToastType.Failure -> ToastStyle(
                        backgroundDrawableResId = R.drawable.toast_background_error,
                        iconDrawableResId = R.drawable.ic_close,
                        accentColorResId = R.color.toast_error_accent,
                        titleColorResId = R.color.toast_error_accent
                    )
                    ToastType.Info -> ToastStyle(
                        backgroundDrawableResId = R.drawable.toast_background_neutral,
                        iconDrawableResId = R.drawable.ic_notification,
                        accentColorResId = R.color.toast_neutral_accent,
                        titleColorResId = R.color.toast_neutral_accent
                    )
                }

                layout.setBackgroundResource(toastStyle.backgroundDrawableResId)
                binding.toastIcon.setImageResource(toastStyle.iconDrawableResId)
                binding.toastIcon.imageTintList = context.getColorStateList(toastStyle.accentColorResId)
                // The title is always the app name; only the message text varies.
                binding.toastTitleText.text = context.getString(R.string.app_name)
                binding.toastTitleText.setTextColor(context.getColor(toastStyle.titleColorResId))
                // The message passes through TextHelper.fromHtml before being set on the message
                // view.
                binding.toastMessageText.text = TextHelper.fromHtml(message)
                // Built on the application context rather than the caller's context.
                val toast = Toast(context.applicationContext)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = layout
                // The y offset is 96 density-independent pixels converted to pixels: density 2.0
                // gives 192, density 2.625 gives 252.
                toast.setGravity(
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,
                    (context.resources.displayMetrics.density * 96).roundToInt()
                )
                toast.show()
            }
            6 -> {
                val pinner = first as ud.CertificatePinner
                val handshake = second as okhttp3.Handshake
                val address = third as okhttp3.Address
                // Throws NullPointerException when chainCleaner is null.
                val cleaner = pinner.chainCleaner!!
                // The peer chain from the handshake is cleaned against the host name of the
                // address URL, and the cleaned list is returned.
                val certificates = handshake.peerCertificates
                return cleaner.clean(address.url.host, certificates)
            }
            7 -> {
                val socket = first as Socket
                val destinationOut = second as FileOutputStream
                val remoteFdSource = third as ParcelFileDescriptor
                // Copies the socket's input into the file stream in 32768-byte chunks until end of
                // stream; any failure ends the copy silently.
                try {
                    socket.inputStream.copyTo(destinationOut, 32768)
                } catch (_: Throwable) {
                }
                // Each close has its own try, so a failure closing one stream does not keep the
                // next from being closed.
                try {
                    destinationOut.close()
                } catch (_: Throwable) {
                }
                // The descriptor is closed after the stream, once the copy has finished or failed.
                try {
                    remoteFdSource.close()
                } catch (_: Throwable) {
                }
            }
            else -> {
                // Any kind not matched above lands here: the mirror of kind 7, copying the file
                // input into the socket's output.
                val sourceIn = first as FileInputStream
                val socket = second as Socket
                val remoteFdSource = third as ParcelFileDescriptor
                try {
                    // A failed write, such as a closed peer, stops the copy quietly and the closes
                    // below still run.
                    sourceIn.copyTo(socket.outputStream, 32768)
                } catch (_: Throwable) {
                }
                try {
                    sourceIn.close()
                } catch (_: Throwable) {
                }
                // Closing the socket here also ends its output stream, which signals end of data
                // to the other side.
                try {
                    socket.close()
                } catch (_: Throwable) {
                }
                try {
                    remoteFdSource.close()
                } catch (_: Throwable) {
                }
            }
        }
        // Kinds other than 2 and 6 return Unit from here, including the early returns for stale
        // requests.
        return Unit
    }
}
