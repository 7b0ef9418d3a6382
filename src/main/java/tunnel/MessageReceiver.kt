package tunnel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import vpn.VpnConnectionState

/** In-app commands to the running service: "stop", "restart", "state" (answers with the state); others go to delegate. */
class MessageReceiver(
    private val stateProvider: () -> VpnConnectionState,
    private val onStop: () -> Unit,
    private val onRestart: (() -> Unit)?,
    private val delegate: () -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra("command")) {
            "stop" -> onStop()
            "restart" -> onRestart?.invoke()
            "state" -> context.sendBroadcast(Intent(STATE).setPackage(context.packageName).putExtra("state", stateProvider().name))
            else -> delegate()
        }
    }

    fun register(context: Context) {
        ContextCompat.registerReceiver(context, this, IntentFilter(COMMAND), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    companion object {
        const val COMMAND = "com.upnetdtunnel.pro.vpn.COMMAND"
        const val STATE = "com.upnetdtunnel.pro.vpn.STATE"
    }
}
