/*
 * Holds direct references to the views of one config row, so the code that fills a row can set its
 * texts, its icons and its selection mark without searching the view tree. The constructor only
 * stores what it is given and checks nothing, so every field is exactly the view the caller
 * passed; rootView is the row's root, and configCard is a separate LinearLayout field.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of R.layout.item_config. */
public final class ItemConfigBinding {
    public final LinearLayout rootView;
    public final LinearLayout configCard;
    public final TextView configDescriptionText;
    public final FrameLayout configIconContainer;
    public final ImageView configIconImage;
    public final TextView configModeText;
    public final TextView configNameText;
    public final ImageView configSelectionIcon;

    public ItemConfigBinding(LinearLayout rootView, LinearLayout configCard, TextView configDescriptionText,
            FrameLayout configIconContainer, ImageView configIconImage, TextView configModeText,
            TextView configNameText, ImageView configSelectionIcon) {
        this.rootView = rootView;
        this.configCard = configCard;
        this.configDescriptionText = configDescriptionText;
        this.configIconContainer = configIconContainer;
        this.configIconImage = configIconImage;
        this.configModeText = configModeText;
        this.configNameText = configNameText;
        this.configSelectionIcon = configSelectionIcon;
    }
}
