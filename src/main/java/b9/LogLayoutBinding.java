/*
 * Holds the log panel's views, found once and passed in, so callers reach them without looking
 * them up again.
 */
package b9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** Views of R.layout.layout_logger; the copy and export buttons may be absent. */
public final class LogLayoutBinding {
    public final View root;
    public final ImageView clearLogButton;
    public final ImageView closeLogButton;
    /**
     * The copy and export buttons can be null when the layout lacks them, so check them before
     * use.
     */
    public final ImageView copyLogButton;
    public final ImageView exportLogButton;
    public final RecyclerView logRecyclerView;
    public final CardView loggerCard;
    public final TextView loggerTitleText;

    public LogLayoutBinding(View root, ImageView clearLogButton, ImageView closeLogButton, ImageView copyLogButton,
            ImageView exportLogButton, RecyclerView logRecyclerView, CardView loggerCard, TextView loggerTitleText) {
        this.root = root;
        this.clearLogButton = clearLogButton;
        this.closeLogButton = closeLogButton;
        this.copyLogButton = copyLogButton;
        this.exportLogButton = exportLogButton;
        this.logRecyclerView = logRecyclerView;
        this.loggerCard = loggerCard;
        this.loggerTitleText = loggerTitleText;
    }
}
