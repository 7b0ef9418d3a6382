/*
 * Writes Preference rows through an EntityInsertAdapter. INSERT OR REPLACE on the key column makes
 * a second write of the same key overwrite its value. A null value is bound as SQL NULL, which the
 * nullable long_value column accepts.
 */
package app.vpn2;

import app.sqlite.DbStatement;
import app.sqlite.EntityInsertAdapter;

/** Stores Preference rows. */
public final class PreferenceDao {
    public final EntityInsertAdapter<Preference> insertAdapter = new EntityInsertAdapter<Preference>() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
        }

        @Override
        protected void bind(DbStatement statement, Preference entity) {
            statement.bindText(1, entity.key);
            if (entity.value == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, entity.value);
            }
        }
    };
}
