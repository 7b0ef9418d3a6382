/*
 * A process-wide ConcurrentHashMap from key names to values, so threads may read and write at the
 * same time; it starts empty, so every key first reads its default.
 */
package app.settings;

import java.util.concurrent.ConcurrentHashMap;

/** The app's look settings: the value set for a key, else the key's default. */
public final class SettingStore {
    private static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private SettingStore() {
    }

    public static Object get(SettingKeys key) {
        Object value = values.get(key.name);
        // Before any put, get(textColor) returns #212121.
        return value != null ? value : key.defaultValue;
    }

    public static void put(SettingKeys key, Object value) {
        // ConcurrentHashMap rejects null values, so null removes the entry and the key falls back
        // to its default.
        if (value == null) {
            values.remove(key.name);
        } else {
            values.put(key.name, value);
        }
    }
}
