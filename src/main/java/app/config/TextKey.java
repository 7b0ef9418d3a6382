/*
 * Names every text the app shows and pairs each key with a fallback, so a screen has something to
 * display before a text table arrives or when the table lacks an entry. Translations.get looks a
 * constant's key up in the loaded table and falls back to defaultText, and Translations.format
 * then fills in the placeholders.
 */
package app.config;

/** Keys of the app's text table, each with the text shown while the table has none. */
public enum TextKey {
    MENU_TITLE("menu_title", "Tools"),
    MENU_HOTSPOT_TITLE("menu_hotspot_title", "Hotspot"),
    MENU_HOTSPOT_DESCRIPTION("menu_hotspot_description", "Share this connection"),
    MENU_AIRPLANE_TITLE("menu_airplane_title", "Airplane mode"),
    MENU_AIRPLANE_DESCRIPTION("menu_airplane_description", "Reset the mobile network"),
    MENU_APN_TITLE("menu_apn_title", "APN settings"),
    MENU_APN_DESCRIPTION("menu_apn_description", "Access point names"),
    MENU_NETWORK_TITLE("menu_network_title", "Network settings"),
    MENU_NETWORK_DESCRIPTION("menu_network_description", "Mobile network options"),
    MENU_BATTERY_TITLE("menu_battery_title", "Battery optimization"),
    MENU_BATTERY_DESCRIPTION("menu_battery_description", "Keep the VPN running"),
    MENU_CLEAN_TITLE("menu_clean_title", "Clean app"),
    MENU_CLEAN_DESCRIPTION("menu_clean_description", "Clear the app data"),
    STATUS_CONNECTED("status_connected", "Connected"),
    STATUS_AUTH_FAILED("status_auth_failed", "Authentication failed"),
    STATUS_CONNECTING("status_connecting", "Connecting"),
    STATUS_DISCONNECTED("status_disconnected", "Disconnected"),
    UPDATE_TITLE("update_title", "Update available"),
    /**
     * Placeholders are positional, so the arguments go in as (installed, new):
     * format(UPDATE_MESSAGE, "1.0", "2.0") yields "Version 2.0 is out; you have 1.0."
     */
    UPDATE_MESSAGE("update_message", "Version %2$s is out; you have %1$s."),
    UPDATE_BUTTON("update_button", "Update"),
    DEFAULT_ERROR("default_error", "Something went wrong"),
    ACTIVATION_MESSAGE("activation_message", "Activated"),
    VERIFICATION_MESSAGE("verification_message", "Verified"),
    /**
     * Needs one argument through Translations.format; called with none, String.format throws
     * MissingFormatArgumentException.
     */
    HOTSPOT_ADDRESS("hotspot_address", "Hotspot address: %s");

    public final String key;
    public final String defaultText;

    TextKey(String key, String defaultText) {
        this.key = key;
        this.defaultText = defaultText;
    }
}
