/*
 * Exercises three kinds of ServiceTask dispatch. Index 6 cancels a work spec by id in an in-memory
 * SQLite WorkSchema, and index 0 removes a constraint listener. Indexes 1 to 3 go to
 * ServiceCallback. Rows are inserted through the DAO insert adapters and read back with raw SQL.
 * The scheduler stub records each call as text so that the order of calls can be checked.
 */
package app.vpn2

import android.database.sqlite.SQLiteDatabase
import app.work.Configuration
import app.work.Operation
import app.work.Scheduler
import app.work.WorkDatabase
import app.sqlite.AndroidDbConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ServiceTaskWorkTest {
    /**
     * A null path gives an in-memory database, so every test instance starts empty.
     */
    private val db = SQLiteDatabase.create(null).also { WorkSchema.create(it) }
    private val calls = ArrayList<String>()
    private val scheduler = object : Scheduler {
        override fun schedule(workSpecIds: List<String>) { calls.add("schedule $workSpecIds") }
        override fun cancel(workSpecId: String) { calls.add("cancel $workSpecId") }
    }

    private fun spec(id: String, state: Int, requestedAt: Long) =
        WorkSpecDao().insertAdapter.insert(AndroidDbConnection(db), WorkSpec(id, state, "W", ByteArray(0), ByteArray(0), requestedAt))

    private fun state(id: String) = db.rawQuery("SELECT state FROM workspec WHERE id=?", arrayOf(id)).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun cancelByIdCommitsThenSchedulesRemainingWork() {
        val id = UUID.randomUUID()
        spec(id.toString(), 0, 5)
        spec("child", 0, 5)
        spec("done", 2, 5)
        // Only "fresh" carries requestedAt -1; every other row carries 5.
        spec("fresh", 0, -1)
        DependencyDao().insertAdapter.insert(AndroidDbConnection(db), Dependency("child", id.toString()))
        DependencyDao().insertAdapter.insert(AndroidDbConnection(db), Dependency("done", id.toString()))
        // Cancelling id moves it and its pending dependent "child" to state 5, and leaves the
        // state-2 dependent "done" unchanged. It ends with a schedule call that lists only
        // "fresh".
        ServiceTask(Operation(WorkDatabase(db), Configuration(20) { 99L }, listOf(scheduler)), 6, id).invoke()
        assertEquals(5, state(id.toString()))
        assertEquals(5, state("child"))
        assertEquals(2, state("done"))
        assertEquals("schedule [fresh]", calls.last())
        assertEquals(3, calls.count { it.startsWith("cancel") })
    }

    @Test
    fun removingLastConstraintListenerStopsTracking() {
        var stopped = 0
        val tracker = object : ConstraintTracker() {
            override fun startTracking() {}
            override fun stopTracking() { stopped++ }
        }
        val first = ConstraintCallback { }
        val second = ConstraintCallback { }
        tracker.addListener(first)
        tracker.addListener(second)
        val watcher = ConstraintWatcher(tracker)
        ServiceTask(watcher, 0, first).invoke()
        // Removing first a second time changes nothing, because second is still registered and
        // tracking must go on.
        ServiceTask(watcher, 0, first).invoke()
        assertEquals(0, stopped)
        // stopTracking runs exactly once, when the last listener is removed.
        ServiceTask(watcher, 0, second).invoke()
        assertEquals(1, stopped)
        assertTrue(tracker.listeners.isEmpty())
    }

    @Test
    fun serviceCallbacksForwardToastAndLogFailures() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val seen = ArrayList<String>()
        // The Connect handler throws. The first lambda receives messages and the second receives
        // results, and both write into seen.
        val callback = app.callback.ServiceCallback(context, mapOf(app.callback.CallbackAction.Connect to { throw IllegalStateException("down") }),
            { seen.add(it) }, { seen.add("result $it") })
        ServiceTask(callback, 1, "ok").invoke()
        ServiceTask(callback, 2, RuntimeException()).invoke()
        // The exception sent on index 2 is expected to show the generic toast text.
        assertEquals("Something went wrong", org.robolectric.shadows.ShadowToast.getLatestToast().view!!
            .findViewById<android.widget.TextView>(com.upnetdtunnel.pro.R.id.toastMessageText)!!.text.toString())
        ServiceTask(callback, 3, app.callback.CallbackAction.Connect).invoke()
        // The map has no handler for Refresh. Even so, seen ends with three entries in all.
        ServiceTask(callback, 3, app.callback.CallbackAction.Refresh).invoke()
        assertEquals("result ok", seen[0])
        assertEquals("Action failed: down", seen[1])
        assertEquals(3, seen.size)
    }
}
