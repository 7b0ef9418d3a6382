/*
 * Holds the views of one inflated config dialog, so the dialog code can reach its close button,
 * card, texts and list without looking them up again.
 */
package app.notification;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** Views of R.layout.dialog_config. */
public final class DialogConfigBinding {
    public final LinearLayout root;
    public final ImageView closeButton;
    public final CardView card;
    public final TextView notFoundText;
    public final RecyclerView recycler;
    public final TextView title;

    /**
     * Every view is passed in once and the fields are final, so a binding stays tied to the single
     * layout it was made from.
     */
    public DialogConfigBinding(LinearLayout root, ImageView closeButton, CardView card, TextView notFoundText,
            RecyclerView recycler, TextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.card = card;
        this.notFoundText = notFoundText;
        this.recycler = recycler;
        this.title = title;
    }
}
