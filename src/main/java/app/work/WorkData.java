/*
 * Holds work input or output as an insertion-ordered copy of the given map, so later changes to
 * that map do not reach it.
 */
package app.work;

import java.util.LinkedHashMap;
import java.util.Map;

/** Key-value input or output of work. */
public final class WorkData {
    public final Map<String, Object> values;

    public WorkData(Map<String, ?> values) {
        this.values = new LinkedHashMap<>(values);
    }

    /** Reads data stored as a blob (app.dbutil's format). */
    public static WorkData fromByteArray(byte[] bytes) {
        return app.dbutil.DbUtilKt.bytesToData(bytes);
    }
}
