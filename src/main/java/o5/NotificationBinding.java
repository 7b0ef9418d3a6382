/*
 * Inflates or wraps the dialog_notification layout and looks up its child views once, so dialog
 * code reads fields instead of calling findViewById. Instances come only from inflate or bind,
 * which both end in the private constructor.
 */
package o5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.upnetdtunnel.pro.R;

/** View binding of R.layout.dialog_notification, the one layout of every notification-style dialog. */
public final class NotificationBinding {
    public final LinearLayout root;
    public final CardView cardView;
    public final TextView titleText;
    public final ImageView closeDialogButton;
    public final ImageView image;
    public final TextView dialogContentText;
    public final ProgressBar progressBar;
    public final LinearLayout dialogFooter;
    public final AppCompatButton secondaryButton;
    public final AppCompatButton primaryButton;

    /**
     * Each lookup searches the root's subtree; an id missing from the layout leaves its field
     * null.
     */
    private NotificationBinding(LinearLayout root) {
        this.root = root;
        this.cardView = root.findViewById(R.id.card_view);
        this.titleText = root.findViewById(R.id.title_text);
        this.closeDialogButton = root.findViewById(R.id.close_dialog_button);
        this.image = root.findViewById(R.id.image);
        this.dialogContentText = root.findViewById(R.id.dialog_content_text);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.dialogFooter = root.findViewById(R.id.dialog_footer);
        this.secondaryButton = root.findViewById(R.id.secondary_button);
        this.primaryButton = root.findViewById(R.id.primary_button);
    }

    public static NotificationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller adds
        // root to its container itself.
        return bind(inflater.inflate(R.layout.dialog_notification, parent, false));
    }

    public static NotificationBinding bind(View view) {
        // The cast needs the layout's root to be a LinearLayout; any other view throws
        // ClassCastException.
        return new NotificationBinding((LinearLayout) view);
    }
}
