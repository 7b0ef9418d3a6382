/*
 * Click handler for a NotificationDialog button that either forwards the click to the dialog's
 * confirm action or dismisses the dialog.
 */
package app.dialog;

import android.view.View;

/** A NotificationDialog's primary-button click: kind 1 runs the dialog's confirm action; other kinds dismiss. */
public final class DialogClickListener implements View.OnClickListener {
    public final NotificationDialog dialog;
    public final int kind;

    public DialogClickListener(NotificationDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // With kind 1 but no confirmAction set, the click falls back to dismiss, so the button
        // still closes the dialog.
        if (kind == 1 && dialog.confirmAction != null) {
            dialog.confirmAction.onClick(view);
        } else {
            dialog.dismiss();
        }
    }
}
