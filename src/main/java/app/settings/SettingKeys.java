/*
 * A fixed set of keys, each pairing a stored name with a default value; the private constructor
 * means no other keys can be made.
 */
package app.settings;

/** Keys of the look settings that list rows read, each with its default value. */
public final class SettingKeys {
    public static final SettingKeys textColor = new SettingKeys("text_color", "#212121");
    public static final SettingKeys iconColor = new SettingKeys("icon_color", "#212121");
    /**
     * Unlike the two color keys, this default is a Boolean, so readers cast according to the key.
     */
    public static final SettingKeys showMode = new SettingKeys("show_mode", Boolean.TRUE);

    public final String name;
    public final Object defaultValue;

    private SettingKeys(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
