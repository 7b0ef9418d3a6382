/*
 * Turns service state replies into the view model's status, connected flag and connection events.
 * start resets to Disconnected and routes every IpcCommand whose envelope carries a VPN state,
 * plus Error. Only then does it subscribe and send RegisterClient, so replies prompted by
 * registration find their routes. Each reply passes through onReply to onState, which drops
 * repeats of the last state; cancel ends the subscription.
 */
package app.viewmodel

import android.content.Context
import app.event.EventData
import app.model.ErrorDialogEvent
import app.presentation.ConnectionEventHandler
import app.presentation.StatusEffect
import app.status.ConnectionStatus
import app.ui.main.MainCommand
import app.ui.main.ServiceActionCommand
import app.handlers.ActionHandler
import ipc.Envelope
import ipc.IpcCommand
import ipc.Subscription
import model.VpnStatus
import text.AppText
import text.TextResolver
import vpn.VpnConnectionState

/** Follows the services' state replies through the command router (ActionHandler kind 1): the toggle's connected flag and the connection events (ServiceActionCommand 12-15); their error texts too. */
class VpnStateFollower(private val viewModel: AppViewModel) {
    private val handler = MainCommand(viewModel, 2).invoke() as ConnectionEventHandler
    private var last: VpnConnectionState? = null
    private var subscription: Subscription? = null

    fun start(context: Context) {
        // Sets last to Disconnected and fires onDisconnected, so a following Disconnected reply is
        // ignored as a repeat.
        onState(VpnConnectionState.Disconnected)
        val router = viewModel.commandRouter.value
        for (command in IpcCommand.values()) Envelope(command, null).vpnState?.let { state -> router.actions[command] = { onReply(state) } }
        router.valueActions[IpcCommand.Error] = ::onError
        subscription = IpcCommand.subscribe(context, ActionHandler(2, viewModel, AppViewModel::class.java, "route", "", 0, 0, 1))
        IpcCommand.RegisterClient.send(context, "")
    }

    /** A service's report: the page's status (NO_NETWORK...; enabled while the service runs), then the toggle and events. */
    fun onReply(state: VpnConnectionState) {
        // Example: NoNetwork gives enabled true and status NO_NETWORK, because the regex puts an
        // underscore before every capital except the first; AuthFailed gives false and
        // AUTH_FAILED.
        val enabled = state != VpnConnectionState.Disconnected && state != VpnConnectionState.AuthFailed
        viewModel.vpnStatus.value = VpnStatus(enabled, state.name.replace(Regex("(?<=.)(?=[A-Z])"), "_").uppercase())
        onState(state)
    }

    /** A service's error text: kept as the page's last error (DtLastError) and handed to the error dialog. */
    fun onError(text: String?) {
        viewModel.tasks.lastError.value = text
        viewModel.messageHolder.message.value = EventData(mapOf("dialog_error" to ErrorDialogEvent(TextResolver.get<String>(AppText.NotificationTitle), text)))
    }

    fun onState(state: VpnConnectionState) {
        // A repeated state changes nothing and fires no event; setValue here means calls must come
        // on the main thread.
        if (state == last) return
        last = state
        viewModel.vpnStateHolder.connected.value = state == VpnConnectionState.Connected
        val kind = when (state) {
            VpnConnectionState.Connected -> 12
            VpnConnectionState.Disconnected -> 13
            VpnConnectionState.NoNetwork -> 14
            VpnConnectionState.AuthFailed -> 15
            else -> return viewModel.applySignalEffect(StatusEffect(ConnectionStatus.Connecting))
        }
        // Calls the handler's on<State> method, such as onConnected with kind 12; any other state
        // has already returned after showing Connecting.
        ServiceActionCommand(0, handler, ConnectionEventHandler::class.java, "on$state", "on$state()V", 0, 0, kind).invoke()
    }

    fun cancel() {
        subscription?.cancel()
    }
}
