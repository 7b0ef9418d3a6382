package app.work

import android.database.sqlite.SQLiteDatabase
import app.sqlite.AndroidDbConnection

/** WorkManager's database: transactions and a connection for statements. */
class WorkDatabase(val db: SQLiteDatabase) {
    val connection = AndroidDbConnection(db)

    fun beginTransaction() = db.beginTransaction()

    fun setTransactionSuccessful() = db.setTransactionSuccessful()

    fun endTransaction() = db.endTransaction()
}
