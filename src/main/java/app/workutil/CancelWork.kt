/*
 * Walks the dependency graph breadth first from the given work, marking each reached work
 * cancelled, deleting its progress and telling every scheduler.
 */
package app.workutil

import app.work.Operation

/** Cancels the work and every work that depends on it, unless already finished, and tells the schedulers. */
fun cancelWork(operation: Operation, workSpecId: String) {
    val db = operation.workDatabase.db
    val pending = ArrayDeque(listOf(workSpecId))
    while (pending.isNotEmpty()) {
        // A work that depends on two cancelled works is queued and processed once for each of
        // them; the state filter in the update keeps the repeat from changing anything.
        val id = pending.removeFirst()
        db.rawQuery("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", arrayOf(id))
            .use { while (it.moveToNext()) pending.add(it.getString(0)) }
        // 5 is CANCELLED; works already SUCCEEDED (2), FAILED (3) or CANCELLED keep their state,
        // but their progress is still deleted and the schedulers are still told.
        db.execSQL("UPDATE workspec SET state=5 WHERE id=? AND state NOT IN (2, 3, 5)", arrayOf(id))
        db.execSQL("DELETE FROM workprogress WHERE work_spec_id=?", arrayOf(id))
        for (scheduler in operation.schedulers) scheduler.cancel(id)
    }
}
