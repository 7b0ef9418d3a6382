/*
 * Bundles the options for opening a database and adapts SQLiteOpenHelper to an abstract
 * DatabaseCallback. The helper opens with the callback's schema version and forwards create and
 * upgrade to it. It stores each opened database in the shared StorageHolder, where other code
 * reads it.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import holder.StorageHolder

/** What the database lazy of ActionRunnable 5 opens. */
class DatabaseConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val factory: DatabaseCallback,
    @JvmField val useNoBackupDirectory: Boolean,
    @JvmField val useDefaultMode: Boolean,
    @JvmField val writeAheadLogging: Boolean,
)

/** Creates and upgrades the schema of the given version. */
abstract class DatabaseCallback(@JvmField val version: Int) {
    abstract fun onCreate(db: SQLiteDatabase)

    abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
}

/** Hands creation and upgrades to the callback; the open database is kept in dbRef.storage. */
class CallbackOpenHelper(
    context: Context,
    name: String?,
    @JvmField val dbRef: StorageHolder,
    @JvmField val callback: DatabaseCallback,
    @JvmField val useDefaultMode: Boolean,
) : SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(db, oldVersion, newVersion)

    override fun onOpen(db: SQLiteDatabase) {
        // onOpen runs after any onCreate or onUpgrade has finished, so the stored database already
        // has the current schema.
        dbRef.storage = db
    }
}
