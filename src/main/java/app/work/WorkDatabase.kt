/*
 * Wraps one writable SQLiteDatabase for scheduled work. Callers such as scheduleWork pair
 * beginTransaction, setTransactionSuccessful and endTransaction. Changes commit only when the
 * success call comes before the end.
 */
package app.work

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.ActionRunnable
import app.sqlite.AndroidDbConnection
import app.vpn2.WorkSchema
import database.DatabaseConfig

/** WorkManager's database: transactions and a connection for statements. */
class WorkDatabase(val db: SQLiteDatabase) {
    /**
     * Built once from db, so it reaches the same database that the transaction methods control.
     */
    val connection = AndroidDbConnection(db)

    fun beginTransaction() = db.beginTransaction()

    fun setTransactionSuccessful() = db.setTransactionSuccessful()

    fun endTransaction() = db.endTransaction()

    companion object {
        /** Opens the app's WorkManager database file (no-backup dir, WAL) through ActionRunnable 5's helper. */
        fun open(context: Context): WorkDatabase {
            val config = DatabaseConfig(context, "androidx.work.workdb", WorkSchema.CALLBACK, true, false, true)
            // writableDatabase opens the file, creating it if needed, on the calling thread.
            return WorkDatabase((ActionRunnable(5, config).invoke() as SQLiteOpenHelper).writableDatabase)
        }
    }
}
