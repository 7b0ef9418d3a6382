/*
 * Writes WorkTag rows through an EntityInsertAdapter, binding values in the query's column order.
 * A repeated (tag, work_spec_id) pair hits the table key, so INSERT OR IGNORE skips it.
 */
package app.vpn2;

import app.sqlite.DbStatement;
import app.sqlite.EntityInsertAdapter;

/** Stores WorkTag rows. */
public final class WorkTagDao {
    public final EntityInsertAdapter<WorkTag> insertAdapter = new EntityInsertAdapter<WorkTag>() {
        @Override
        protected String createQuery() {
            return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
        }

        @Override
        protected void bind(DbStatement statement, WorkTag entity) {
            statement.bindText(1, entity.tag);
            statement.bindText(2, entity.workSpecId);
        }
    };
}
