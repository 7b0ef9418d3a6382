/*
 * Reads the link from the view model's chooserState at click time, not at construction, so the
 * dialog opens whatever the state holds when tapped.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.ChooserDialogFragment;
import app.dialog.NotificationDialog;
import app.viewmodel.ConfigViewModel;

import kotlin.Lazy;

/** Confirm action of the chooser dialog (kind 2): opens the chosen link through the system chooser, then closes. */
public final class ChooserConfirmListener implements View.OnClickListener {
    public final ChooserDialogFragment owner;
    public final int kind;
    public final NotificationDialog dialog;

    public ChooserConfirmListener(ChooserDialogFragment owner, int kind, NotificationDialog dialog) {
        this.owner = owner;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Lazy.getValue builds the view model on first access and returns the same instance
        // afterwards.
        Object link = ((ConfigViewModel) ((Lazy) owner.viewModel).getValue()).chooserState.getValue();
        // A null state, or a value whose text is empty, opens nothing.
        if (link != null && link.toString().length() != 0) {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString()));
            owner.startActivity(Intent.createChooser(open, null));
        }
        // The dialog is dismissed on every click, including when no link was opened.
        dialog.dismiss();
    }
}
