package app.config;

/** Keys of the app config; flag keys read as Boolean, the others as String. */
public enum ConfigKey {
    FEATURE_ENABLED("feature_enabled", true),
    OPTION_ENABLED("option_enabled", true),
    BACKGROUND_COLOR("background_color", false),
    TITLE_TEXT_COLOR("title_text_color", false),
    NAVIGATION_ICON_COLOR("navigation_icon_color", false),
    WEB_CONTENT("web_content", false),
    CARD_BACKGROUND("card_background", false),
    TEXT_COLOR("text_color", false),
    ICON_COLOR("icon_color", false),
    ITEM_BACKGROUND("item_background", false);

    public final String key;
    public final boolean flag;

    ConfigKey(String key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }
}
