/*
 * Single-method factory: prepare turns SQL text into a DbStatement, which the caller must close.
 */
package app.sqlite;

/** A connection to a SQLite database (SQLiteConnection-like). */
public interface DbConnection {
    DbStatement prepare(String sql);
}
