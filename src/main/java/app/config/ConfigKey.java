/*
 * Each constant pairs a config key string with how AppConfig.get converts its value:
 * FEATURE_ENABLED and OPTION_ENABLED are flags, DIALOG_BUTTON_RADIUS is the only number key, and
 * the rest stay strings.
 */
package app.config;

/** Keys of the app config; flag keys read as Boolean, the others as String. */
public enum ConfigKey {
    FEATURE_ENABLED("feature_enabled", true),
    OPTION_ENABLED("option_enabled", true),
    BACKGROUND_COLOR("background_color", false),
    TITLE_TEXT_COLOR("title_text_color", false),
    NAVIGATION_ICON_COLOR("navigation_icon_color", false),
    WEB_CONTENT("web_content", false),
    DIALOG_BACKGROUND_COLOR("dialog_background_color", false),
    DIALOG_TEXT_COLOR("dialog_text_color", false),
    DIALOG_ACCENT_COLOR("dialog_accent_color", false),
    DIALOG_BUTTON_COLOR("dialog_button_color", false),
    DIALOG_BUTTON_RADIUS("dialog_button_radius", false, true),
    LATEST_VERSION("latest_version", false),
    UPDATE_LINK("update_link", false),
    CARD_BACKGROUND("card_background", false),
    TEXT_COLOR("text_color", false),
    ICON_COLOR("icon_color", false),
    ITEM_BACKGROUND("item_background", false);

    /**
     * Looked up verbatim in AppConfig.entries, so changing the text leaves existing entries under
     * the old name unreachable.
     */
    public final String key;
    public final boolean flag;
    /** Number keys read as Integer. */
    public final boolean number;

    /**
     * In the two-argument form, number is always false.
     */
    ConfigKey(String key, boolean flag) {
        this(key, flag, false);
    }

    ConfigKey(String key, boolean flag, boolean number) {
        this.key = key;
        this.flag = flag;
        this.number = number;
    }
}
