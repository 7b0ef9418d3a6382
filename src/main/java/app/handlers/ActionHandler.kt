/*
 * Adapts several unrelated callbacks to one two-argument function type. The constructor's kind
 * picks a branch in invoke, and that branch casts the bound receiver and both arguments to the
 * types it expects. Six of the eight branches take an IPC Envelope plus a Context and react to its
 * command by updating a service, gate, monitor set or tile. One branch marks nullable serial
 * elements and another posts a user message. If kind does not match the real receiver or argument
 * types, the first cast fails with a ClassCastException.
 */
package app.handlers

import android.content.Context
import android.os.Bundle
import android.service.quicksettings.Tile

import app.vpn2.ServiceTask

import com.core.interaction.DtInteractionService
import com.quatanix.framework.quicksettings.QSTileService
import com.quatanix.presentation.ui.MainActivity

import ipc.IpcCommand
import ipc.Envelope

import vpn.VpnConnectionState

import localization.StringKey
import localization.Strings

import messaging.MessageBusTask

import monitoring.MonitoringCommandHandler

import kotlin.jvm.internal.FunctionReferenceImpl

import app.ads.AdEntry
import probes.PingSession
import probes.PingTask

import requests.RequestGateHandler

import scheduling.Scheduler

import service.ServiceAction
import tunnel.MessageReceiver

import app.threading.MainThreadRunner

import app.viewmodel.AppViewModel
import viewmodel.MessageLevel
import viewmodel.UserMessage

/**
 * kind is fixed at construction and decides which branch of invoke runs on every call; 0 through 6
 * have their own branches, and every other value reaches the final tile branch.
 */
class ActionHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    options: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * boundReceiver is the receiver passed to the constructor; each branch casts it to its own
     * owner type, so it must match kind.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val bound = boundReceiver
        return when (kind) {
            0 -> {
                val level = p1 as MessageLevel
                val text = p2 as String
                val activity = bound as MainActivity
                val viewModel = activity.appViewModel()
                val message = UserMessage(text, level)
                val messageEvents = viewModel.messageBus.messages
                // The message is not emitted directly; it is wrapped in a MessageBusTask and
                // handed to MainThreadRunner.runOnMainThread.
                MainThreadRunner.runOnMainThread(MessageBusTask(messageEvents, message, 1))
                Unit
            }

            1 -> {
                val message = p1 as Envelope
                val context = p2 as Context
                val router = (bound as AppViewModel).commandRouter.value
                val command = message.command
                // Kind 0 has no handler, kind 1 runs a plain action, kind 2 passes the payload.
                when (command.kind.ordinal) {
                    0 -> {}
                    // A command missing from the matching map is skipped by the safe call rather
                    // than failing.
                    1 -> router.actions[command]?.invoke()
                    2 -> router.valueActions[command]?.invoke(message.payload)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            2 -> {
                val request = p1 as Envelope
                val context = p2 as Context
                val service = bound as DtInteractionService
                val command = request.command
                // Only AirplaneModeRequest and VoiceInteraction are handled here; any other
                // command falls through to Unit.
                if (command == IpcCommand.AirplaneModeRequest) {
                    val payload = request.payload
                    if (!service.isReady) {
                        // When the service is not ready, the request is answered with a
                        // VoiceInteraction broadcast of "0" instead of opening a session, and the
                        // airplane payload is dropped.
                        IpcCommand.VoiceInteraction.broadcast(service, "0")
                    } else {
                        val bundle = Bundle().apply {
                            // Payload "1" sets AIRPLANE_MODE to true; any other value, including
                            // null, sets it to false.
                            putBoolean("AIRPLANE_MODE", payload == "1")
                        }
                        service.showSession(bundle, 0)
                    }
                } else if (command == IpcCommand.VoiceInteraction) {
                    // Replies "1" when ready and "0" otherwise, broadcast on the supplied context
                    // rather than on the service.
                    IpcCommand.VoiceInteraction.broadcast(
                        context,
                        if (!service.isReady) "0" else "1",
                    )
                }
                Unit
            }

            3 -> {
                val descriptor = p1 as kd.SerialDescriptor
                val index = (p2 as Number).toInt()
                val marker = bound as od.JsonElementMarker
                // Example: a required element whose descriptor is nullable yields true, while an
                // optional element yields false whatever its nullability.
                val result = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable()
                // The result is stored in marker.isUnmarkedNull before it is returned, so both hold the same
                // value.
                marker.isUnmarkedNull = result
                result
            }

            4 -> {
                val request = p1 as Envelope
                val appContext = p2 as Context
                val handler = bound as RequestGateHandler
                val gate = handler.gate
                val ordinal = request.command.ordinal
                // IpcCommand ordinal 14 resets the gate, 15 opens or closes it.
                if (ordinal != 14) {
                    if (ordinal == 15) {
                        // Any payload other than "1" closes the gate.
                        val allowed = request.payload == "1"
                        gate.isOpen = allowed
                        val pending = gate.pending
                        // Example: payload "1" with a held request opens the gate, clears pending
                        // and then submits that request; payload "0" closes the gate and leaves
                        // pending in place.
                        if (pending != null && allowed) {
                            gate.pending = null
                            gate.submit(pending)
                        }
                    }
                } else if (handler.shouldReset()) {
                    gate.reset()
                }
                Unit
            }

            5 -> {
                val request = p1 as Envelope
                val context = p2 as Context
                val handler = bound as MessageReceiver
                val delegate = handler.delegate
                val command = request.command
                // Commands that have no ServiceAction map to null and are ignored.
                val event = ServiceAction.fromCommand(command)
                when (event) {
                    null -> {}
                    ServiceAction.PublishState -> {
                        val ordinal = handler.stateProvider().ordinal
                        // Example: state ordinal 4 replies NoNetwork, while ordinals 2, 3, 5 and
                        // any above 6 reply Starting; the reply always carries an empty payload.
                        val reply = when (ordinal) {
                            0 -> IpcCommand.Running
                            1 -> IpcCommand.NotRunning
                            4 -> IpcCommand.NoNetwork
                            6 -> IpcCommand.AuthFailed
                            else -> IpcCommand.Starting
                        }
                        reply.broadcast(context, "")
                    }
                    ServiceAction.Stop -> handler.onStop()
                    ServiceAction.Restart -> {
                        // Restart prefers the onRestart callback; without one, the command goes to
                        // the delegate, the same path Delegate takes.
                        val restart = handler.onRestart
                        if (restart != null) {
                            restart()
                        } else {
                            delegate(command, context)
                        }
                    }
                    ServiceAction.Delegate -> delegate(command, context)
                }
                Unit
            }

            6 -> {
                val request = p1 as Envelope
                val context = p2 as Context
                val handler = bound as MonitoringCommandHandler
                val monitors = handler.monitors
                val ordinal = request.command.ordinal
                // IpcCommand ordinal 7 starts the monitors, 10 stops them.
                if (ordinal != 7) {
                    // isRunning guards both transitions, so a repeated start or stop is a no-op.
                    // Example: after one stop, a second stop sees isRunning false and skips
                    // everything.
                    if (ordinal == 10 && handler.isRunning) {
                        monitors.watcher.stop()
                        val ping = monitors.ping
                        val pingSession = ping.activeSession
                        if (pingSession != null) {
                            // The scheduled future is cancelled before activeSession is cleared,
                            // which stops further PingTask runs; the broadcast goes to the context
                            // the session was created with.
                            Scheduler.cancel(pingSession.future)
                            ping.activeSession = null
                            IpcCommand.PingResult.broadcast(pingSession.context, "00")
                            ping.logger.log(Strings.get(StringKey.PingStopped).text as String)
                        }
                        val interval = monitors.interval
                        val intervalSession = interval.currentEntry
                        if (intervalSession != null) {
                            Scheduler.cancel(intervalSession.tickHandle)
                            interval.currentEntry = null
                        }
                        handler.isRunning = false
                    }
                } else if (!handler.isRunning) {
                    val appContext = context.applicationContext
                    monitors.watcher.start(appContext, true)
                    val ping = monitors.ping
                    // A ping session is created only when ping is enabled and none is active, so
                    // repeated starts never stack sessions.
                    if (ping.isEnabled() && ping.activeSession == null) {
                        val pingContext = appContext.applicationContext
                        val pingSession = PingSession(pingContext)
                        ping.activeSession = pingSession
                        IpcCommand.PingResult.broadcast(pingContext, "00")
                        ping.logger.log(Strings.get(StringKey.PingStarted).text as String)
                        // The first PingTask runs with zero delay; its future is kept on the
                        // session so the stop branch can cancel it.
                        pingSession.future = Scheduler.schedule(0L, PingTask(ping, pingSession, 0))
                    }
                    val interval = monitors.interval
                    // Both branches cancel and clear any existing entry; only the enabled branch
                    // then creates a fresh AdEntry.
                    if (!interval.isEnabled()) {
                        interval.currentEntry?.let {
                            Scheduler.cancel(it.tickHandle)
                            interval.currentEntry = null
                        }
                    } else {
                        interval.currentEntry?.let {
                            Scheduler.cancel(it.tickHandle)
                            interval.currentEntry = null
                        }
                        val intervalSession = AdEntry(appContext.applicationContext)
                        interval.currentEntry = intervalSession
                        // With tracked items active, the first run waits 1000 ms. Otherwise the
                        // session goes straight to interval.start.
                        if (interval.remaining.get() > 0) {
                            // The tick handle is stored on the entry so the stop branch, or a
                            // later start, can cancel it.
                            intervalSession.tickHandle =
                                Scheduler.schedule(1000L, ServiceTask(interval, 5, intervalSession))
                        } else {
                            interval.start(intervalSession)
                        }
                    }
                    // isRunning is set only after the watcher, ping and interval have all been
                    // started.
                    handler.isRunning = true
                }
                Unit
            }

            else -> {
                val message = p1 as Envelope
                val context = p2 as Context
                val service = bound as QSTileService
                val command = message.command
                val disconnected = VpnConnectionState.Disconnected
                // Example: ordinal 7 or 1 maps to Connected and 2 or 10 to Disconnected; an
                // ordinal with no entry, such as 5, leaves the state and tile untouched.
                val targetState = when (command.ordinal) {
                    3 -> VpnConnectionState.Connecting
                    7, 1 -> VpnConnectionState.Connected
                    9 -> VpnConnectionState.Stopping
                    2, 10 -> disconnected
                    6 -> VpnConnectionState.AuthFailed
                    4 -> VpnConnectionState.Auth
                    12 -> VpnConnectionState.NoNetwork
                    else -> null
                }
                if (targetState != null) {
                    service.vpnState = targetState
                    // The value is read only for its side effect; the result is discarded.
                    service.lazyTileController.value
                    // Only Disconnected gives STATE_INACTIVE; every other state, including
                    // AuthFailed and NoNetwork, marks the tile active.
                    service.updateTileState(if (targetState == disconnected) Tile.STATE_INACTIVE else Tile.STATE_ACTIVE)
                }
                Unit
            }
        }
    }
}
