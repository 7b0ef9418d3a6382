/*
 * Creates the SQLite tables that hold scheduled work: WorkSpec with its scheduling and constraint
 * columns, and the tag, name, dependency, system id, preference and progress tables keyed to it.
 * CALLBACK, a version 1 DatabaseCallback, calls create from onCreate, so the tables exist before
 * the DAOs insert and scheduleWork queries. Every statement uses CREATE TABLE IF NOT EXISTS, so
 * create can run against a file that already has them without error.
 */
package app.vpn2;

import android.database.sqlite.SQLiteDatabase;
import database.DatabaseCallback;

/** WorkManager's tables, with the WorkSpec columns the scheduled-work query reads. */
public final class WorkSchema {
    /** Creates the tables in a new database file (version 1: no upgrades yet). */
    public static final DatabaseCallback CALLBACK = new DatabaseCallback(1) {
        @Override
        public void onCreate(SQLiteDatabase db) {
            create(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    private WorkSchema() {
    }

    public static void create(SQLiteDatabase db) {
        // Only id, state, worker_class_name, input, output and schedule_requested_at are NOT NULL
        // with no default, which is why WorkSpecDao binds exactly those six.
        // next_schedule_time_override defaults to Long.MAX_VALUE.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, "
                + "`input_merger_class_name` TEXT NOT NULL DEFAULT 'androidx.work.OverwritingInputMerger', `input` BLOB NOT NULL, `output` BLOB NOT NULL, "
                + "`initial_delay` INTEGER NOT NULL DEFAULT 0, `interval_duration` INTEGER NOT NULL DEFAULT 0, `flex_duration` INTEGER NOT NULL DEFAULT 0, "
                + "`run_attempt_count` INTEGER NOT NULL DEFAULT 0, `backoff_policy` INTEGER NOT NULL DEFAULT 0, `backoff_delay_duration` INTEGER NOT NULL DEFAULT 30000, "
                + "`last_enqueue_time` INTEGER NOT NULL DEFAULT -1, `minimum_retention_duration` INTEGER NOT NULL DEFAULT 0, `schedule_requested_at` INTEGER NOT NULL, "
                + "`run_in_foreground` INTEGER NOT NULL DEFAULT 0, `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0, `period_count` INTEGER NOT NULL DEFAULT 0, "
                + "`generation` INTEGER NOT NULL DEFAULT 0, `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807, "
                + "`next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0, `stop_reason` INTEGER NOT NULL DEFAULT -256, `trace_tag` TEXT, "
                + "`backoff_on_system_interruptions` INTEGER, `required_network_type` INTEGER NOT NULL DEFAULT 0, `required_network_request` BLOB NOT NULL DEFAULT x'', "
                + "`requires_charging` INTEGER NOT NULL DEFAULT 0, `requires_device_idle` INTEGER NOT NULL DEFAULT 0, `requires_battery_not_low` INTEGER NOT NULL DEFAULT 0, "
                + "`requires_storage_not_low` INTEGER NOT NULL DEFAULT 0, `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1, "
                + "`trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1, `content_uri_triggers` BLOB NOT NULL DEFAULT x'', PRIMARY KEY(`id`))");
        // The key is the (tag, work_spec_id) pair, so one item can carry many tags and
        // WorkTagDao's INSERT OR IGNORE drops a repeated pair. The cascade removes an item's tags
        // with its WorkSpec row when SQLite enforces foreign keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON DELETE CASCADE)");
        // The key is the (name, work_spec_id) pair, so WorkNameDao's INSERT OR IGNORE skips a
        // repeated pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON DELETE CASCADE)");
        // Both columns cascade, so deleting either the waiting item or its prerequisite removes
        // the dependency row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON DELETE CASCADE, FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON DELETE CASCADE)");
        // Keying on generation too gives each generation of a work item its own system id row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `generation` INTEGER NOT NULL DEFAULT 0, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`, `generation`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON DELETE CASCADE)");
        // The only table with no foreign key; long_value is nullable to match PreferenceDao's
        // bindNull.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // Holds one progress blob per work item, keyed by its id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON DELETE CASCADE)");
    }
}
