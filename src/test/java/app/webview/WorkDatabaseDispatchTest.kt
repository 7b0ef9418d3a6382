/*
 * Drives the work database through LambdaDispatch objects, each pairing a DAO, state or data
 * receiver with a number and an argument. Rows are then checked with raw SQL on the same in-memory
 * database. The first test inserts specs, a tag and a dependency and then updates state; the
 * second writes an output blob and decodes it back.
 */
package app.webview

import android.database.sqlite.SQLiteDatabase
import app.dbutil.bytesToData
import app.sqlite.AndroidDbConnection
import app.vpn2.Dependency
import app.vpn2.DependencyDao
import app.vpn2.WorkSchema
import app.vpn2.WorkSpec
import app.vpn2.WorkSpecDao
import app.vpn2.WorkTag
import app.vpn2.WorkTagDao
import app.work.WorkData
import app.work.WorkState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkDatabaseDispatchTest {
    /**
     * SQLiteDatabase.create(null) opens an in-memory database, and JUnit builds a new test
     * instance per method, so each test starts from an empty schema.
     */
    private val db = SQLiteDatabase.create(null).also { WorkSchema.create(it) }
    private val connection = AndroidDbConnection(db)

    private fun insert(id: String) =
        LambdaDispatch(WorkSpecDao(), 17, WorkSpec(id, 0, "Worker", ByteArray(0), ByteArray(0), -1)).invoke(connection)

    /**
     * Returns the first column of the first row as a long, so it also reads single values such as
     * the state column, not only COUNT results.
     */
    private fun count(sql: String) = db.rawQuery(sql, null).use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun insertsStoreRowsAndStateUpdateCountsChangedRows() {
        insert("a")
        insert("b")
        LambdaDispatch(WorkTagDao(), 18, WorkTag("sync", "a")).invoke(connection)
        LambdaDispatch(DependencyDao(), 11, Dependency("b", "a")).invoke(connection)
        assertEquals(2L, count("SELECT COUNT(*) FROM WorkSpec"))
        assertEquals(1L, count("SELECT COUNT(*) FROM WorkTag WHERE work_spec_id='a'"))
        assertEquals(1L, count("SELECT COUNT(*) FROM Dependency WHERE prerequisite_id='a'"))

        // The dispatch returns the number of changed rows: 1 for the existing id here and 0 below
        // for an id with no row, while spec b keeps its inserted state of 0.
        assertEquals(1, LambdaDispatch(WorkState.CANCELLED, 15, "a").invoke(connection))
        assertEquals(5L, count("SELECT state FROM WorkSpec WHERE id='a'"))
        assertEquals(0L, count("SELECT state FROM WorkSpec WHERE id='b'"))
        assertEquals(0, LambdaDispatch(WorkState.RUNNING, 15, "missing").invoke(connection))
    }

    @Test
    fun outputBlobRoundTrips() {
        insert("a")
        LambdaDispatch(WorkData(mapOf("count" to 3, "name" to "x")), 16, "a").invoke(connection)
        val blob = db.rawQuery("SELECT output FROM WorkSpec WHERE id='a'", null).use { it.moveToFirst(); it.getBlob(0) }
        assertEquals(mapOf("count" to 3, "name" to "x"), bytesToData(blob).values)
    }
}
