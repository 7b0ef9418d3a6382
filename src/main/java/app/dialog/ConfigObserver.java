/*
 * Routes ConfigDialogFragment's observed values by kind to the list, the dialog and the views.
 * Selection and list data touch the adapter or rebuild the categories. The close event and the
 * text and colour updates touch the dialog and the binding, and skip the view work while the
 * binding is null. Every call returns Unit.
 */
package app.dialog;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adapter.ConfigListAdapter;
import app.config.AppConfig;
import app.config.ConfigKey;
import app.notification.DialogConfigBinding;
import app.viewmodel.ConfigEvent;

import color.ColorParser;

import com.upnetdtunnel.pro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.ViewStyler;

/**
 * ConfigDialogFragment's observers: 0 selection (re-marks the rows), 1 close event, 2 snapshot and
 * 3 updates (rebuild the list), 4 texts ready, 5 app config (colours).
 */
public final class ConfigObserver implements Function1 {
    public final ConfigDialogFragment owner;
    public final int kind;

    public ConfigObserver(ConfigDialogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        DialogConfigBinding binding = owner.binding;
        switch (kind) {
            // A selection change can move the mark between any rows, so every row is redrawn, not
            // just one.
            case 0:
                ((ConfigListAdapter) owner.adapter.getValue()).notifyDataSetChanged();
                break;
            case 1:
                ConfigEvent event = (ConfigEvent) value;
                // Each event acts once: a non-null payload is consumed without closing the dialog,
                // and only a null payload dismisses it.
                if (event != null && !event.handled) {
                    event.handled = true;
                    Dialog dialog = owner.dialog;
                    if (event.payload == null && dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            case 2:
            case 3:
                // Both kinds call updateCategories and ignore the value passed in.
                owner.updateCategories();
                break;
            case 4:
                if (binding != null) {
                    ((TextView) binding.title).setText(R.string.picker_config_title);
                    ((TextView) binding.notFoundText).setText(R.string.picker_config_not_found);
                }
                break;
            // Kind 5 and any unlisted kind land here and cast the value to AppConfig.
            default:
                AppConfig config = (AppConfig) value;
                if (binding != null) {
                    // One parsed text colour serves both the title and the not-found text, while
                    // the card and the close icon take their own keys.
                    int textColor = ColorParser.parse((String) config.get(ConfigKey.TEXT_COLOR));
                    ((CardView) binding.card).setCardBackgroundColor(ColorParser.parse((String) config.get(ConfigKey.CARD_BACKGROUND)));
                    ((TextView) binding.title).setTextColor(textColor);
                    ((TextView) binding.notFoundText).setTextColor(textColor);
                    ViewStyler.tintImage((ImageView) binding.closeButton, ColorParser.parse((String) config.get(ConfigKey.ICON_COLOR)));
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
