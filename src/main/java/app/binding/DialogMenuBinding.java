/*
 * Immutable holder of the menu dialog's views: every field is final and set once by the
 * constructor, so code reaches each view through a field instead of a lookup. Each action row
 * takes four fields: a card plus its title, description and icon.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** Views of R.layout.dialog_menu: the card (menuDialogCard), its title (menuTitleText), the close button and six action rows. */
public final class DialogMenuBinding {
    /**
     * The layout's top view, stored as given.
     */
    public final View root;
    /**
     * The airplane-mode row starts here: the card is the row's container, followed by its
     * description, icon and title views.
     */
    public final CardView airplaneMode;
    public final TextView airplaneModeDescriptionText;
    public final ImageView airplaneModeIcon;
    public final TextView airplaneModeTitleText;
    /**
     * APN settings row: card, description, icon and title, in the same field order as every other
     * row.
     */
    public final CardView apnSettings;
    public final TextView apnSettingsDescriptionText;
    public final ImageView apnSettingsIcon;
    public final TextView apnSettingsTitleText;
    /**
     * Battery-optimization row, with the same four-field pattern.
     */
    public final CardView batteryOptimization;
    public final TextView batteryOptimizationDescriptionText;
    public final ImageView batteryOptimizationIcon;
    public final TextView batteryOptimizationTitleText;
    /**
     * Clean-app row, with the same four-field pattern.
     */
    public final CardView cleanApp;
    public final TextView cleanAppDescriptionText;
    public final ImageView cleanAppIcon;
    public final TextView cleanAppTitleText;
    /**
     * The close control is an ImageView, not a card, and belongs to no row.
     */
    public final ImageView closeMenuButton;
    /**
     * Hotspot row, with the same four-field pattern.
     */
    public final CardView hotspot;
    public final TextView hotspotDescriptionText;
    public final ImageView hotspotIcon;
    public final TextView hotspotTitleText;
    /**
     * card and title are the dialog's own container and heading, not a row; the network-settings
     * row follows them.
     */
    public final CardView card;
    public final TextView title;
    public final CardView networkSettings;
    public final TextView networkSettingsDescriptionText;
    public final ImageView networkSettingsIcon;
    public final TextView networkSettingsTitleText;

    /**
     * Parameters run in field order and are stored unchecked. Several neighbouring parameters
     * share a type, for example three TextViews per row, so swapped arguments still compile and
     * silently bind the wrong view.
     */
    public DialogMenuBinding(View root, CardView airplaneMode, TextView airplaneModeDescriptionText,
            ImageView airplaneModeIcon, TextView airplaneModeTitleText, CardView apnSettings,
            TextView apnSettingsDescriptionText, ImageView apnSettingsIcon, TextView apnSettingsTitleText,
            CardView batteryOptimization, TextView batteryOptimizationDescriptionText,
            ImageView batteryOptimizationIcon, TextView batteryOptimizationTitleText, CardView cleanApp,
            TextView cleanAppDescriptionText, ImageView cleanAppIcon, TextView cleanAppTitleText,
            ImageView closeMenuButton, CardView hotspot, TextView hotspotDescriptionText, ImageView hotspotIcon,
            TextView hotspotTitleText, CardView card, TextView title, CardView networkSettings,
            TextView networkSettingsDescriptionText, ImageView networkSettingsIcon,
            TextView networkSettingsTitleText) {
        this.root = root;
        this.airplaneMode = airplaneMode;
        this.airplaneModeDescriptionText = airplaneModeDescriptionText;
        this.airplaneModeIcon = airplaneModeIcon;
        this.airplaneModeTitleText = airplaneModeTitleText;
        this.apnSettings = apnSettings;
        this.apnSettingsDescriptionText = apnSettingsDescriptionText;
        this.apnSettingsIcon = apnSettingsIcon;
        this.apnSettingsTitleText = apnSettingsTitleText;
        this.batteryOptimization = batteryOptimization;
        this.batteryOptimizationDescriptionText = batteryOptimizationDescriptionText;
        this.batteryOptimizationIcon = batteryOptimizationIcon;
        this.batteryOptimizationTitleText = batteryOptimizationTitleText;
        this.cleanApp = cleanApp;
        this.cleanAppDescriptionText = cleanAppDescriptionText;
        this.cleanAppIcon = cleanAppIcon;
        this.cleanAppTitleText = cleanAppTitleText;
        this.closeMenuButton = closeMenuButton;
        this.hotspot = hotspot;
        this.hotspotDescriptionText = hotspotDescriptionText;
        this.hotspotIcon = hotspotIcon;
        this.hotspotTitleText = hotspotTitleText;
        this.card = card;
        this.title = title;
        this.networkSettings = networkSettings;
        this.networkSettingsDescriptionText = networkSettingsDescriptionText;
        this.networkSettingsIcon = networkSettingsIcon;
        this.networkSettingsTitleText = networkSettingsTitleText;
    }
}
