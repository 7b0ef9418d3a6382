/*
 * Writes SystemIdInfo rows through an EntityInsertAdapter. The table's key is (work_spec_id,
 * generation), so INSERT OR REPLACE keeps one system id per generation and a repeat replaces it.
 */
package app.vpn2;

import app.sqlite.DbStatement;
import app.sqlite.EntityInsertAdapter;

/** Stores SystemIdInfo rows. */
public final class SystemIdInfoDao {
    public final EntityInsertAdapter<SystemIdInfo> insertAdapter = new EntityInsertAdapter<SystemIdInfo>() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
        }

        @Override
        protected void bind(DbStatement statement, SystemIdInfo entity) {
            statement.bindText(1, entity.workSpecId);
            statement.bindInt(2, entity.generation);
            statement.bindInt(3, entity.systemId);
        }
    };
}
