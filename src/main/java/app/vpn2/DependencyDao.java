/*
 * Inserts Dependency rows through an EntityInsertAdapter; the two values bind in the query's
 * column order. INSERT OR IGNORE, with the table's (work_spec_id, prerequisite_id) key, makes a
 * repeated pair a no-op.
 */
package app.vpn2;

import app.sqlite.DbStatement;
import app.sqlite.EntityInsertAdapter;

/** Stores Dependency rows. */
public final class DependencyDao {
    public final EntityInsertAdapter<Dependency> insertAdapter = new EntityInsertAdapter<Dependency>() {
        @Override
        protected String createQuery() {
            return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
        }

        @Override
        protected void bind(DbStatement statement, Dependency entity) {
            statement.bindText(1, entity.workSpecId);
            statement.bindText(2, entity.prerequisiteId);
        }
    };
}
