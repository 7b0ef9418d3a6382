/*
 * Writes WorkName rows through an EntityInsertAdapter, binding values in the query's column order.
 * INSERT OR IGNORE keeps the first row for a repeated (name, work_spec_id) pair.
 */
package app.vpn2;

import app.sqlite.DbStatement;
import app.sqlite.EntityInsertAdapter;

/** Stores WorkName rows. */
public final class WorkNameDao {
    public final EntityInsertAdapter<WorkName> insertAdapter = new EntityInsertAdapter<WorkName>() {
        @Override
        protected String createQuery() {
            return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
        }

        @Override
        protected void bind(DbStatement statement, WorkName entity) {
            statement.bindText(1, entity.name);
            statement.bindText(2, entity.workSpecId);
        }
    };
}
