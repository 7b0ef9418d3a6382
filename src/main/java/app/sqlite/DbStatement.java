/*
 * Callers bind parameters, call step() until it returns false, read the current row by column,
 * then close.
 */
package app.sqlite;

/** A prepared statement: bind by 1-based index, step() runs it (true while a row is ready). */
public interface DbStatement extends AutoCloseable {
    void bindInt(int index, int value);

    void bindLong(int index, long value);

    void bindText(int index, String value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    boolean step();

    long getLong(int column);

    byte[] getBlob(int column);

    String getText(int column);

    boolean isNull(int column);

    int getColumnCount();

    String getColumnName(int column);

    /**
     * Redeclared without a checked exception, so try-with-resources on a DbStatement needs no
     * catch for close().
     */
    @Override
    void close();
}
