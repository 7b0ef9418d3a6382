/*
 * Runs delayed tasks one at a time on a single daemon thread named timers, so a slow task delays
 * later ones. cancel passes false and never interrupts.
 */
package scheduling

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

object Scheduler {
    private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "timers").apply { isDaemon = true } }

    fun schedule(delayMs: Long, task: () -> Any?): Future<*> = executor.schedule<Any?>({ task() }, delayMs, TimeUnit.MILLISECONDS)

    fun cancel(handle: Future<*>?) {
        handle?.cancel(false)
    }
}
