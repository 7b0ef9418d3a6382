package app.bootstrap

import app.vpn.VpnController
import ipc.ServiceMessage

/** The SSH side's kinds of LambdaDispatcher: 5 hands a message to the running SSH service, 6 logs a line. */
class Listener(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            5 -> VpnController.service?.let { (p1 as ServiceMessage).sendTo(it, "") }
            6 -> VpnController.logger.log(p1 as String)
        }
        return Unit
    }
}
