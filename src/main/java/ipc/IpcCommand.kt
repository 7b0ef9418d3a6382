package ipc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** In-app broadcast commands between the VPN service, the app and the tile. */
enum class IpcCommand {
    RegisterClient, Stop, Restart, Running, NotRunning, Starting, NoNetwork, AuthFailed, VoiceInteraction;

    fun send(context: Context, payload: String) {
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra("command", name).putExtra("payload", payload))
    }

    companion object {
        const val ACTION = "com.upnetdtunnel.pro.IPC"

        fun subscribe(context: Context, handler: (Envelope, Context) -> Unit): Subscription {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    val command = intent.getStringExtra("command")?.let { n -> values().firstOrNull { it.name == n } } ?: return
                    handler(Envelope(command, intent.getStringExtra("payload")), c)
                }
            }
            ContextCompat.registerReceiver(context, receiver, IntentFilter(ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
            return Subscription(context, receiver)
        }
    }
}
