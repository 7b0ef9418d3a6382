/*
 * Returns the index of the first column whose name matches exactly, case included; the error lists
 * every column name to help spot a misspelt one.
 */
package androidx.room.util

import app.sqlite.DbStatement

/** Index of the named result column; throws when the statement has no such column. */
fun getColumnIndexOrThrow(stmt: DbStatement, name: String): Int {
    for (i in 0 until stmt.columnCount) if (stmt.getColumnName(i) == name) return i
    val names = (0 until stmt.columnCount).map { stmt.getColumnName(it) }
    throw IllegalArgumentException("Column '$name' does not exist. Available columns: $names")
}
