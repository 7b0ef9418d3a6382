/*
 * Moves pending work to the schedulers in one transaction: it reads the ids, stamps them with a
 * single clock reading and commits before any scheduler is called.
 */
package app.work

/**
 * Hands enqueued work not yet given to the schedulers (schedule_requested_at = -1) to every
 * scheduler, oldest first up to the limit, after marking it requested.
 */
fun scheduleWork(configuration: Configuration, workDatabase: WorkDatabase, schedulers: List<Scheduler>) {
    // With no schedulers nothing is read or marked, so the work stays pending.
    if (schedulers.isEmpty()) return
    val ids = ArrayList<String>()
    workDatabase.beginTransaction()
    try {
        workDatabase.db.rawQuery(
            "SELECT id FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY rowid LIMIT ?",
            arrayOf(configuration.maxSchedulerLimit.toString())
        ).use { while (it.moveToNext()) ids.add(it.getString(0)) }
        // Example: with limit 2 and three pending rows, the first two by rowid get now and are
        // scheduled, and the third waits for the next call. An exception inside rolls the marks
        // back and reaches no scheduler.
        val now = configuration.clock()
        for (id in ids) {
            workDatabase.db.execSQL("UPDATE workspec SET schedule_requested_at=? WHERE id=?", arrayOf<Any>(now, id))
        }
        workDatabase.setTransactionSuccessful()
    } finally {
        workDatabase.endTransaction()
    }
    if (ids.isNotEmpty()) {
        for (scheduler in schedulers) scheduler.schedule(ids)
    }
}
