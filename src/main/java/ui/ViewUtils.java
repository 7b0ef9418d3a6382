/*
 * Builds the rows of the device-actions menu from a dialog binding and reflects device toggles
 * onto them. entries pairs each row's container, icon, title and description views with the text
 * keys for its labels. bindStatus sets the activated state of the two toggle rows from a
 * DeviceState.
 */
package ui;

import android.view.View;

import app.binding.DialogMenuBinding;
import app.config.TextKey;
import app.control.DeviceState;
import app.dialog.MenuEntryView;

import java.util.Arrays;
import java.util.List;

/** Helpers of the device-actions menu dialog. */
public final class ViewUtils {
    /**
     * Only static helpers live here, so the private constructor stops instances.
     */
    private ViewUtils() {
    }

    /** The menu's six rows in display order, with the text keys of their title and description. */
    public static List<MenuEntryView> entries(DialogMenuBinding b) {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove rows; a new row
        // needs its four binding views and both text keys added here, in display position.
        return Arrays.asList(
                new MenuEntryView(b.hotspot, b.hotspotIcon, b.hotspotTitleText, b.hotspotDescriptionText,
                        TextKey.MENU_HOTSPOT_TITLE, TextKey.MENU_HOTSPOT_DESCRIPTION),
                new MenuEntryView(b.airplaneMode, b.airplaneModeIcon, b.airplaneModeTitleText, b.airplaneModeDescriptionText,
                        TextKey.MENU_AIRPLANE_TITLE, TextKey.MENU_AIRPLANE_DESCRIPTION),
                new MenuEntryView(b.apnSettings, b.apnSettingsIcon, b.apnSettingsTitleText, b.apnSettingsDescriptionText,
                        TextKey.MENU_APN_TITLE, TextKey.MENU_APN_DESCRIPTION),
                new MenuEntryView(b.networkSettings, b.networkSettingsIcon, b.networkSettingsTitleText,
                        b.networkSettingsDescriptionText, TextKey.MENU_NETWORK_TITLE, TextKey.MENU_NETWORK_DESCRIPTION),
                new MenuEntryView(b.batteryOptimization, b.batteryOptimizationIcon, b.batteryOptimizationTitleText,
                        b.batteryOptimizationDescriptionText, TextKey.MENU_BATTERY_TITLE, TextKey.MENU_BATTERY_DESCRIPTION),
                new MenuEntryView(b.cleanApp, b.cleanAppIcon, b.cleanAppTitleText, b.cleanAppDescriptionText,
                        TextKey.MENU_CLEAN_TITLE, TextKey.MENU_CLEAN_DESCRIPTION));
    }

    /** Marks the hotspot and airplane-mode rows activated while that mode is on. */
    public static void bindStatus(DialogMenuBinding binding, DeviceState state) {
        setOn(binding.hotspot, state.hotspotOn);
        setOn(binding.airplaneMode, state.airplaneModeOn);
    }

    /**
     * A null flag counts as off: Boolean.TRUE.equals(null) is false, so a row whose state is
     * unknown shows deactivated, the same as false; only TRUE activates it.
     */
    private static void setOn(View row, Boolean on) {
        row.setActivated(Boolean.TRUE.equals(on));
    }
}
