/*
 * Runs one connection step chosen by kind: 0 returns VpnController.startDtPoint's result, 1 a new
 * SshSession on model, and any other kind gives null.
 */
package app.vpn

import a3.ConnectionModel
import gb.SshSession

/** Merged connection tasks: kind 0 starts again after a restart, kind 1 makes a new SSH session. */
class ConnectionTask(private val model: ConnectionModel, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> VpnController.startDtPoint()
        1 -> SshSession(model, VpnController.logger)
        else -> null
    }
}
