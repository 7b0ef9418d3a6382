/*
 * Implementations receive ids that scheduleWork has already marked requested, and cancel takes one
 * id.
 */
package app.work

/** Runs work when its time comes. */
interface Scheduler {
    fun schedule(workSpecIds: List<String>)

    fun cancel(workSpecId: String)
}
