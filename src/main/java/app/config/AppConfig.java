/*
 * Wraps a string map and converts a value on read according to its ConfigKey's number and flag
 * marks.
 */
package app.config;

import java.util.Map;

/** The app config (colours, flags, web content) as key/value entries. */
public final class AppConfig {
    public final Map<String, String> entries;

    public AppConfig(Map<String, String> entries) {
        this.entries = entries;
    }

    /** The entry of the key, as Boolean for flag keys (false when the config has none) and Integer for number keys; else null when the config has none. */
    public Object get(ConfigKey key) {
        String value = entries.get(key.key);
        if (value != null && key.number) {
            // The value is trimmed first, so " 12 " gives 12, and text that isn't an integer
            // throws NumberFormatException. A number key with no entry skips this branch and
            // returns null below.
            return Integer.valueOf(value.trim());
        }
        if (!key.flag) {
            return value;
        }
        // Boolean.valueOf is true only for "true" in any letter case.
        return Boolean.valueOf(value);
    }
}
