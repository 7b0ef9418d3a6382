/*
 * Runs one of several small callbacks chosen by caseIndex, casting receiver and argument to the
 * types that case needs. The cases remove a constraint listener, deliver a result or an error, run
 * a registered action, wait for a thread, tick an ad countdown, cancel work and reschedule, search
 * text, or start the VPN client. Any caseIndex outside 0 to 7 starts the VPN client.
 */
package app.vpn2

import android.util.Log
import androidx.lifecycle.TunnelManager
import app.ads.AdEntry
import app.ads.AdTimer
import app.callback.CallbackAction
import app.callback.ServiceCallback
import app.events.AppEvent
import app.i18n.StringKeys
import app.i18n.Strings
import app.text.TextPattern
import scheduling.Scheduler
import app.ui.showToast
import app.vpn.ServiceRunnable
import app.work.Operation
import app.work.scheduleWork
import app.workutil.cancelWork
import com.calvadex.service.QuataNixVpnService
import com.upnetdtunnel.pro.R
import java.util.UUID
import libDTProto.DTProtoClient

// Shared body for several small callbacks; caseIndex selects which one runs.
class ServiceTask(val receiver: Any, val caseIndex: Int, val argument: Any?) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val watcher = receiver as ConstraintWatcher
            val callback = argument as ConstraintCallback
            val tracker = watcher.tracker
            synchronized(tracker.lock) {
                // Tracking stops only when this removal empties the listener set. The removal and
                // the emptiness check happen together under the tracker's lock.
                if (tracker.listeners.remove(callback) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking()
                }
            }
            Unit
        }

        1 -> {
            (receiver as ServiceCallback).onResult(argument as String)
            Unit
        }

        2 -> {
            val callback = receiver as ServiceCallback
            val error = argument as Exception
            // Falls back to the generic error text when the exception has no message.
            showToast(callback.context, error.message ?: Strings.get<CharSequence>(StringKeys.genericError))
            Unit
        }

        3 -> {
            val callback = receiver as ServiceCallback
            val action = argument as CallbackAction
            // getValue throws when no action is registered for the key. That failure, like a
            // failure inside the action, is caught and logged, not thrown.
            val error = runCatching { callback.actions.getValue(action).invoke() }.exceptionOrNull()
            if (error != null) {
                callback.logger.error(
                    Strings.get<String>(StringKeys.actionFailed, error.message ?: error.javaClass.simpleName)
                )
            }
            Unit
        }

        4 -> {
            @Suppress("UNCHECKED_CAST")
            val onFinished = receiver as () -> Any?
            val thread = argument as Thread
            // A failed or interrupted join is swallowed, so onFinished still runs.
            runCatching { thread.join() }
            onFinished()
            Unit
        }

        5 -> {
            val timer = receiver as AdTimer
            val entry = argument as AdEntry
            val remaining = timer.remaining
            // Counts down once per second while this entry is still the active one
            if (timer.currentEntry === entry) {
                if (remaining.get() > 0) {
                    val next = remaining.get() - 1
                    // The decrement is clamped at zero before it is stored. For example, 1 becomes
                    // 0, and the next tick calls stop.
                    remaining.store.putInt(if (next >= 0) next else 0, remaining.key)
                    AppEvent.AdsTimerUpdated.send(entry.channel, "")
                    // The warning shows at most once per entry, on the first tick at or under
                    // WARNING_THRESHOLD.
                    if (!entry.warningShown && remaining.get() <= AdTimer.WARNING_THRESHOLD) {
                        entry.warningShown = true
                        val notifier = timer.notifier
                        val title = Strings.get<CharSequence>(StringKeys.adTimeRunningOutTitle)
                        val message = Strings.get<CharSequence>(StringKeys.adTimeRunningOutMessage)
                        notifier.show(title, message, iconRes = R.drawable.ic_timeout)
                    }
                    // Each tick schedules the next one 1000 ms later, using a fresh task for the
                    // same entry, and keeps the handle on the entry.
                    entry.tickHandle = Scheduler.schedule(1000L, ServiceTask(timer, 5, entry))
                } else {
                    timer.stop(entry)
                }
            }
            Unit
        }

        6 -> {
            val operation = receiver as Operation
            val id = argument as UUID
            val workDatabase = operation.workDatabase
            // endTransaction in finally rolls back the cancel if cancelWork throws before
            // setTransactionSuccessful.
            workDatabase.beginTransaction()
            try {
                cancelWork(operation, id.toString())
                workDatabase.setTransactionSuccessful()
            } finally {
                workDatabase.endTransaction()
            }
            // Runs only after the transaction has ended.
            scheduleWork(operation.configuration, operation.workDatabase, operation.schedulers)
            Unit
        }

        // The only case that returns a value other than Unit.
        7 -> (receiver as TextPattern).find(argument as CharSequence)

        else -> {
            startClient(receiver as QuataNixVpnService, argument as TunnelManager)
            Unit
        }
    }

    private fun startClient(service: QuataNixVpnService, tunnelManager: TunnelManager) {
        // Nothing is started when checkNetwork returns false.
        if (service.vpnStatusReporterHolder.value.checkNetwork(ServiceRunnable(service, 2), service::handleWaitingForNetwork)) {
            try {
                val client = tunnelManager.activeClient
                // With no active client, nothing is started.
                if (client != null) {
                    (client.target as DTProtoClient).start()
                }
            } catch (error: Exception) {
                Log.e("QuataNixVpnService", "Unexpected error: ${error.message}", error)
                val msg = Strings.get<String>(
                    StringKeys.unknownServiceFailure,
                    error.message ?: Strings.get<CharSequence>(StringKeys.unknownError)
                )
                // After a failed start, the error is reported, using a fallback text when the
                // exception has no message, and then the VPN is stopped.
                service.reportStatus(msg)
                service.stopVpn()
            }
        }
    }
}
