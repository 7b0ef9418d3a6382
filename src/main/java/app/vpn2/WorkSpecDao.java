/*
 * Inserts WorkSpec rows with only their six required columns; SQLite fills the rest from the table
 * defaults. INSERT OR IGNORE keeps an existing row with the same id. A row with state 0 and
 * scheduleRequestedAt -1 is what scheduleWork later picks up and hands to the schedulers.
 */
package app.vpn2;

import app.sqlite.DbStatement;
import app.sqlite.EntityInsertAdapter;

/** Stores WorkSpec rows. */
public final class WorkSpecDao {
    public final EntityInsertAdapter<WorkSpec> insertAdapter = new EntityInsertAdapter<WorkSpec>() {
        @Override
        protected String createQuery() {
            return "INSERT OR IGNORE INTO `WorkSpec` (`id`,`state`,`worker_class_name`,`input`,`output`,`schedule_requested_at`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        protected void bind(DbStatement statement, WorkSpec entity) {
            statement.bindText(1, entity.id);
            statement.bindInt(2, entity.state);
            statement.bindText(3, entity.workerClassName);
            statement.bindBlob(4, entity.input);
            statement.bindBlob(5, entity.output);
            statement.bindLong(6, entity.scheduleRequestedAt);
        }
    };
}
