/*
 * Adapts a Kotlin block to Runnable; run() discards the block's result.
 */
package app.tasks

/** Work posted to a handler, removed again when it is cancelled. */
class PendingRunnable(private val block: () -> Any?) : Runnable {
    override fun run() {
        block()
    }
}
