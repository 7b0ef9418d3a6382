package app.task

import android.content.Context
import android.content.Intent
import app.compat.ContextHelper
import app.notification.SshVpnConnection
import app.vpn.VpnController
import hb.CoreBridge
import v4.Signals

/** The SSH side's kinds of TaskLambda: 11 starts a service, 12 completes a stop, 13 runs target(argument). */
class BoundTask(val target: Any?, val kind: Int, val argument: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            11 -> ContextHelper.startService(target as Context, argument as Intent)
            12 -> {
                // The core library is reset only for a core connection; its failures are dropped.
                if ((target as SshVpnConnection?)?.model?.useUdpGw == true) {
                    CoreBridge.stopMethod?.let { runCatching { it.invoke(null) } }
                }
                VpnController.stateNotifier.emit(Signals.stopped)
                (argument as () -> Any?).invoke()
            }
            13 -> (target as (Any?) -> Any?).invoke(argument)
        }
        return Unit
    }
}
