/*
 * Applies LogViewerFragment's streams to its log card, one stream per kind. Kinds 0 and 3 both end
 * by scrolling the list to its last line. Kind 3, and any kind above it, first replaces the
 * adapter's entries with the emitted list. Kind 2 recolours the card, the title and four icon
 * buttons from the app config. Kind 1 only sets the title text and ignores the value.
 */
package app.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LogAdapter;
import app.config.AppConfig;
import app.config.ConfigKey;

import b9.LogLayoutBinding;

import color.ColorParser;

import com.upnetdtunnel.pro.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.ViewStyler;

/** LogViewerFragment's observers: 0 status (shows the newest line), 1 texts ready, 2 app config (colours), 3 log lines. */
public final class LogAction implements Function1<Object, Object> {
    public final LogViewerFragment owner;
    public final int kind;

    public LogAction(LogViewerFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        LogLayoutBinding binding = owner.binding;
        LogAdapter adapter = (LogAdapter) owner.adapter.getValue();
        switch (kind) {
            case 0:
                scrollToNewest(binding, adapter);
                break;
            case 1:
                binding.loggerTitleText.setText(R.string.picker_log_title);
                break;
            case 2:
                AppConfig config = (AppConfig) value;
                // Each config colour string is parsed on its own, and the one icon colour is
                // shared by all four buttons.
                int textColor = ColorParser.parse((String) config.get(ConfigKey.TEXT_COLOR));
                int iconColor = ColorParser.parse((String) config.get(ConfigKey.ICON_COLOR));
                binding.loggerCard.setCardBackgroundColor(ColorParser.parse((String) config.get(ConfigKey.CARD_BACKGROUND)));
                binding.loggerTitleText.setTextColor(textColor);
                for (ImageView button : new ImageView[] {binding.closeLogButton, binding.clearLogButton, binding.copyLogButton, binding.exportLogButton}) {
                    // A null button is skipped and the rest still get tinted.
                    if (button != null) {
                        ViewStyler.tintImage(button, iconColor);
                    }
                }
                break;
            default:
                // The list is replaced rather than appended to, so the adapter always holds
                // exactly the last emission. A null value leaves it empty.
                adapter.entries.clear();
                if (value != null) {
                    adapter.entries.addAll((List) value);
                }
                // The whole list may have changed, so every row is rebound.
                adapter.notifyDataSetChanged();
                scrollToNewest(binding, adapter);
                break;
        }
        return Unit.INSTANCE;
    }

    private static void scrollToNewest(LogLayoutBinding binding, LogAdapter adapter) {
        // With 5 lines it scrolls to position 4. An empty list or a null binding skips the scroll,
        // since position -1 does not exist.
        if (binding != null && adapter.getItemCount() > 0) {
            ((RecyclerView) binding.logRecyclerView).scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
