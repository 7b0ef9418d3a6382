/*
 * Commands cross as broadcasts limited to this package, whose extras hold the constant's name and
 * a payload string. send targets ACTION, broadcast targets REPLY_ACTION, and subscribe registers a
 * receiver that rebuilds an Envelope from each intent. Matching is by name, so the constant order
 * matters only to code that reads ordinals. Every subscriber of an action sees every command
 * posted on it, so filtering is left to the handler.
 */
package ipc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * In-app broadcast commands between the VPN service, the app and the tile. The order is the one
 * ActionHandler's branches read by ordinal; kind: what the app's command router runs for it.
 */
enum class IpcCommand(val kind: Kind) {
    RegisterClient(Kind.None), Running(Kind.Action), NotRunning(Kind.Action), Starting(Kind.Action), Auth(Kind.Action),
    Stop(Kind.None), AuthFailed(Kind.Action), Connected(Kind.Action), Restart(Kind.None), Stopping(Kind.Action),
    Disconnected(Kind.Action), VoiceInteraction(Kind.Payload), NoNetwork(Kind.Action), AirplaneModeRequest(Kind.None),
    ResetRequests(Kind.None), AllowRequests(Kind.None), PingResult(Kind.Payload),
    /** A service's error text (its notification shows it too). */
    Error(Kind.Payload);

    enum class Kind { None, Action, Payload }

    /** To the service side (its receivers subscribe to ACTION). */
    fun send(context: Context, payload: String) = post(context, ACTION, payload)

    /** From the service side to the app and the tile (they subscribe to REPLY_ACTION). */
    fun broadcast(context: Context, payload: String) = post(context, REPLY_ACTION, payload)

    /**
     * setPackage keeps delivery inside this app; the extra keys must match the ones subscribe
     * reads.
     */
    private fun post(context: Context, action: String, payload: String) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName).putExtra("command", name).putExtra("payload", payload))
    }

    companion object {
        const val ACTION = "com.upnetdtunnel.pro.IPC"
        const val REPLY_ACTION = "com.upnetdtunnel.pro.IPC_REPLY"

        /** Subscribes to what the service side broadcasts. */
        fun subscribe(context: Context, handler: (Envelope, Context) -> Any?): Subscription = subscribe(context, REPLY_ACTION, handler)

        fun subscribe(context: Context, action: String, handler: (Envelope, Context) -> Any?): Subscription {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    // An intent with no command extra, or one that names no constant, is dropped
                    // without calling handler.
                    val command = intent.getStringExtra("command")?.let { n -> values().firstOrNull { it.name == n } } ?: return
                    handler(Envelope(command, intent.getStringExtra("payload")), c)
                }
            }
            // The receiver is not exported, so only this app or the system can reach it.
            ContextCompat.registerReceiver(context, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
            // The receiver stays registered until Subscription.cancel is called.
            return Subscription(context, receiver)
        }
    }
}
