/*
 * Adapts Android's SQLiteDatabase to the DbConnection and DbStatement pair. prepare() picks one of
 * two statement kinds from the SQL's first word. Query gathers bound values as strings and opens a
 * rawQuery cursor on first use. Update compiles its statement at once and executes it on step().
 * Callers bind first, then step, then read, then close.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/** DbConnection over an Android SQLiteDatabase: queries read through a cursor, other statements execute once. */
public final class AndroidDbConnection implements DbConnection {
    public final SQLiteDatabase db;

    public AndroidDbConnection(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public DbStatement prepare(String sql) {
        return sql.trim().toUpperCase().startsWith("SELECT") ? new Query(sql) : new Update(db.compileStatement(sql));
    }

    private final class Query implements DbStatement {
        private final String sql;
        /**
         * rawQuery takes only string arguments, so numbers are bound as their decimal text.
         */
        private final java.util.List<String> args = new java.util.ArrayList<>();
        private Cursor cursor;

        Query(String sql) {
            this.sql = sql;
        }

        private void set(int index, String value) {
            // Pads the list with nulls up to index, so binds may come in any order. For example,
            // binding index 3 first on an empty list adds three nulls, then sets slot 2. An index
            // below 1 throws.
            while (args.size() < index) {
                args.add(null);
            }
            args.set(index - 1, value);
        }

        public void bindInt(int index, int value) { set(index, Integer.toString(value)); }

        public void bindLong(int index, long value) { set(index, Long.toString(value)); }

        public void bindText(int index, String value) { set(index, value); }

        public void bindBlob(int index, byte[] value) { throw new UnsupportedOperationException("blob in query"); }

        public void bindNull(int index) { set(index, null); }

        private Cursor cursor() {
            // The cursor is opened once, with the arguments bound so far. Binds made after the
            // first step() or column query are not applied.
            if (cursor == null) {
                cursor = db.rawQuery(sql, args.toArray(new String[0]));
            }
            return cursor;
        }

        public boolean step() {
            return cursor().moveToNext();
        }

        /**
         * These getters read the field directly, so step() must have been called and returned true
         * first.
         */
        public long getLong(int column) { return cursor.getLong(column); }

        public byte[] getBlob(int column) { return cursor.getBlob(column); }

        public String getText(int column) { return cursor.getString(column); }

        public boolean isNull(int column) { return cursor.isNull(column); }

        public int getColumnCount() { return cursor().getColumnCount(); }

        public String getColumnName(int column) { return cursor().getColumnName(column); }

        public void close() {
            // A Query that never stepped opened no cursor and has nothing to close.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Static, unlike Query, because it needs only its own compiled statement.
     */
    private static final class Update implements DbStatement {
        private final SQLiteStatement statement;

        Update(SQLiteStatement statement) {
            this.statement = statement;
        }

        public void bindInt(int index, int value) { statement.bindLong(index, value); }

        public void bindLong(int index, long value) { statement.bindLong(index, value); }

        public void bindText(int index, String value) { statement.bindString(index, value); }

        public void bindBlob(int index, byte[] value) { statement.bindBlob(index, value); }

        public void bindNull(int index) { statement.bindNull(index); }

        public boolean step() {
            // Executes once and reports no row, so a while(step()) loop runs the statement exactly
            // one time.
            statement.execute();
            return false;
        }

        public long getLong(int column) { throw new IllegalStateException("no row"); }

        public byte[] getBlob(int column) { throw new IllegalStateException("no row"); }

        public String getText(int column) { throw new IllegalStateException("no row"); }

        public boolean isNull(int column) { throw new IllegalStateException("no row"); }

        public int getColumnCount() { return 0; }

        public String getColumnName(int column) { throw new IllegalStateException("no column"); }

        public void close() { statement.close(); }
    }
}
