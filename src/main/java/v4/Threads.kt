/*
 * Starts a named thread and sets its daemon flag first, because Java rejects that change once a
 * thread has started.
 */
package v4

object Threads {
    fun start(name: String, daemon: Boolean, body: () -> Any?): Thread =
        Thread({ body() }, name).also { it.isDaemon = daemon; it.start() }
}
