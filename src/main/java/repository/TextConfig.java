/*
 * get looks the key up in the map it was given and returns null for an absent key.
 */
package repository;

import java.util.Map;

/** The app's text table: text key to text. */
public final class TextConfig {
    public final Map<String, String> texts;

    public TextConfig(Map<String, String> texts) {
        this.texts = texts;
    }

    public String get(String key) {
        return texts.get(key);
    }
}
