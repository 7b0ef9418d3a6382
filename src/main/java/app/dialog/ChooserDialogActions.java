/*
 * Drives the chooser dialog from two observed values: the link state decides whether the dialog
 * shows, and the text update fills in its title and button.
 */
package app.dialog;

import android.content.Context;

import com.upnetdtunnel.pro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * ChooserDialogFragment's observers. Kind 0, on chooserState: a link shows the dialog with it, none closes it.
 * Kind 1, on the texts: the title and the confirm button's text.
 */
public final class ChooserDialogActions extends Lambda implements Function1 {
    public final ChooserDialogFragment owner;
    public final int kind;

    public ChooserDialogActions(ChooserDialogFragment owner, int kind) {
        super(1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        NotificationDialog dialog = owner.dialog;
        Context context = owner.getContext();
        // Both kinds do nothing while the fragment has no dialog or is detached.
        if (dialog == null || context == null) {
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            // A non-empty value is shown through toString, so the value "abc" becomes the message
            // "abc" and shows the dialog; null or an empty string dismisses it.
            if (value == null || value.toString().length() == 0) {
                dialog.dismiss();
            } else {
                dialog.setMessage(value.toString());
                dialog.show();
            }
            return Unit.INSTANCE;
        }
        // Every kind other than 0 lands here and ignores the value.
        dialog.setTitle(context.getString(R.string.chooser_title));
        dialog.setButtonText(context.getString(R.string.chooser_open));
        return Unit.INSTANCE;
    }
}
