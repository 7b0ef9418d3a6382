/*
 * Holds one SSH connection's state: the model it started with, a session factory, and volatile
 * running, session and thread fields, so a write on one thread is seen by the others.
 */
package app.notification

import a3.ConnectionModel
import gb.SshSession

/** The running SSH connection: its settings, the session factory, the live session and its worker thread. */
class SshVpnConnection(val model: ConnectionModel, private val sessionFactory: () -> Any?) {
    @Volatile var running = false
    @Volatile var session: SshSession? = null
    @Volatile var thread: Thread? = null

    /** The settings TaskLambda 12 reads when the connection stops. */
    val settings: Any get() = model

    /**
     * Each call runs the factory again and casts its result; null stays null, and any other type
     * fails the cast.
     */
    fun factory(): SshSession? = sessionFactory() as SshSession?
}
