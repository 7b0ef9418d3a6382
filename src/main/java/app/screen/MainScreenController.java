/*
 * Keeps the main screen's state and view holder as Object fields and copies the state into the
 * views on each render. Callers replace state and then call render or refresh. Every view is
 * null-checked, so a view that is not there is skipped.
 */
package app.screen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.main.MainUiState;
import app.ui.main.MainViewHolder;

/** Owns the main screen's state and views, and draws the one into the other. */
public final class MainScreenController {
    /**
     * Starts as a default MainUiState, so a render before any update shows the defaults.
     */
    public Object state = new MainUiState();
    /** The MainViewHolder once the screen is inflated; render() draws nothing before. */
    public Object views;

    public void render() {
        // Both fields are cast on every render, so they must hold a MainUiState and a
        // MainViewHolder.
        MainUiState s = (MainUiState) state;
        MainViewHolder v = (MainViewHolder) views;
        if (v == null) return;
        // With no selected config, the name and mode texts are empty.
        setText(v.selectedConfigNameText, s.selectedConfig != null ? s.selectedConfig.name : "");
        setText(v.selectedConfigModeText, s.selectedConfig != null ? s.selectedConfig.mode : "");
        setText(v.localIpText, s.deviceInfo.localIp);
        // A ping of 42 shows as 42 ms. With no network stats, both this text and the CDN count are
        // empty.
        setText(v.pingText, s.networkStats != null ? s.networkStats.ping + " ms" : "");
        setText(v.cdnCountText, s.networkStats != null ? String.valueOf(s.networkStats.cdnCount) : "");
        setText(v.vpnStatusText, s.dashboard.label);
        // The first card takes the dashboard color, so the cards list must have at least one
        // entry.
        CardView statusCard = (CardView) v.cards.get(0);
        if (statusCard != null) statusCard.setCardBackgroundColor(s.dashboard.color);
        // Zero or negative days show no text rather than a number.
        setText(v.adsRemainingText, s.remainingDays > 0 ? String.valueOf(s.remainingDays) : "");
        // GONE hides the view without keeping its space.
        setVisible(v.adsTimerCard, s.adsActive);
        setVisible(v.updateActionButton, s.configVisible);
    }

    /** Same as render(), for callers that refresh the screen. */
    public void refresh() {
        render();
    }

    /** Sets the input's text only when it differs, so its text watcher is not fired in a loop. */
    public static void updateInputText(EditText input, String text) {
        if (input == null) return;
        String value = text == null ? "" : text;
        // The texts are compared first, because setText with an equal value would still fire the
        // watchers.
        if (!value.equals(input.getText().toString())) {
            input.setText(value);
            // Puts the cursor at the end of the new text.
            input.setSelection(value.length());
        }
    }

    private static void setText(TextView view, CharSequence text) {
        if (view != null) view.setText(text);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
