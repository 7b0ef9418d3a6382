package tunnel

import android.content.Context
import ipc.Envelope
import ipc.IpcCommand
import ipc.Subscription
import vpn.VpnConnectionState

/** The service's side of the IPC: answers RegisterClient with its state, runs Stop and Restart; others go to delegate. */
class MessageReceiver(
    private val stateProvider: () -> VpnConnectionState,
    private val onStop: () -> Unit,
    private val onRestart: (() -> Unit)?,
    private val delegate: () -> Unit
) {
    private var subscription: Subscription? = null

    private fun handle(envelope: Envelope, context: Context) {
        when (envelope.command) {
            IpcCommand.RegisterClient -> when (stateProvider()) {
                VpnConnectionState.Connected -> IpcCommand.Running
                VpnConnectionState.Disconnected -> IpcCommand.NotRunning
                VpnConnectionState.NoNetwork -> IpcCommand.NoNetwork
                VpnConnectionState.AuthFailed -> IpcCommand.AuthFailed
                else -> IpcCommand.Starting
            }.send(context, "")
            IpcCommand.Stop -> onStop()
            IpcCommand.Restart -> onRestart?.invoke() ?: delegate()
            else -> delegate()
        }
    }

    fun register(context: Context) {
        subscription = IpcCommand.subscribe(context, ::handle)
    }

    fun unregister(context: Context) {
        subscription?.cancel()
        subscription = null
    }
}
