/*
 * Connects the service to incoming IPC commands. register builds an ActionHandler bound to this
 * receiver and to the handle method signature, then subscribes it to IpcCommand.ACTION and keeps
 * the subscription; unregister cancels it.
 */
package tunnel

import android.content.Context
import app.handlers.ActionHandler
import ipc.IpcCommand
import ipc.Subscription
import vpn.VpnConnectionState

/** The service's side of the IPC (ActionHandler kind 5): answers RegisterClient with its state, runs Stop and Restart; others go to delegate. */
class MessageReceiver(
    val stateProvider: () -> VpnConnectionState,
    val onStop: () -> Unit,
    val onRestart: (() -> Unit)?,
    private val other: () -> Unit
) {
    /**
     * Any command and context routed here are dropped, and only the other callback runs.
     */
    val delegate: (IpcCommand, Context) -> Unit = { _, _ -> other() }
    private var subscription: Subscription? = null

    fun register(context: Context) {
        val handle = ActionHandler(2, this, MessageReceiver::class.java, "handle", "handle(Lipc/Envelope;Landroid/content/Context;)V", 0, 0, 5)
        subscription = IpcCommand.subscribe(context, IpcCommand.ACTION, handle)
    }

    fun unregister(context: Context) {
        // Cancelling and then clearing the subscription makes a second unregister, or one made
        // before register, a no-op.
        subscription?.cancel()
        subscription = null
    }
}
