/*
 * On invoke, kind 0 stops the session and any other kind does nothing.
 */
package db

import gb.SshSession

/** Merged session tasks; kind 0 stops the session. */
class SshTask(private val session: SshSession, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) session.stop()
    }
}
