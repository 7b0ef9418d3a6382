/*
 * Template for one insert. Subclasses give the SQL and the binding. insert() prepares, binds,
 * steps once and closes the statement in finally, even when bind throws.
 */
package app.sqlite;

/** Inserts one entity with its INSERT statement. */
public abstract class EntityInsertAdapter<T> {
    protected abstract String createQuery();

    protected abstract void bind(DbStatement statement, T entity);

    public final void insert(DbConnection connection, T entity) {
        DbStatement statement = connection.prepare(createQuery());
        try {
            bind(statement, entity);
            statement.step();
        } finally {
            statement.close();
        }
    }
}
