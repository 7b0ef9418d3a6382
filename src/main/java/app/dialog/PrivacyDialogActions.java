/*
 * Drives the privacy notice from two streams, with kind choosing the branch. Kind 0 fills the
 * owner's dialog and wires its button to the view model's acceptPrivacy. Any other kind shows or
 * hides the dialog based on the emitted value. Both branches return early while the dialog or
 * context is missing.
 */
package app.dialog;

import android.content.Context;

import app.viewmodel.ConfigViewModel;

import com.upnetdtunnel.pro.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * PrivacyDialogFragment's observers. Kind 0, on the texts: fills the notice; Accept sets privacyState true and keeps it.
 * Kind 1, on privacyState: accepted (true) closes the notice, anything else shows it.
 */
public final class PrivacyDialogActions extends Lambda implements Function1 {
    public final PrivacyDialogFragment owner;
    public final int kind;

    public PrivacyDialogActions(PrivacyDialogFragment owner, int kind) {
        super(1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        NotificationDialog dialog = owner.dialog;
        Context context = owner.getContext();
        if (dialog == null || context == null) {
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            dialog.setTitle(context.getString(R.string.privacy_title));
            dialog.setMessage(context.getString(R.string.privacy_message));
            dialog.setButtonText(context.getString(R.string.privacy_accept));
            // The view model is resolved when the button is clicked, not when the listener is set.
            dialog.setButtonClickListener(v ->
                ((ConfigViewModel) ((Lazy) owner.viewModel).getValue()).acceptPrivacy());
            return Unit.INSTANCE;
        }
        // Only Boolean.TRUE dismisses the dialog. False, null or a non-Boolean value shows it, and
        // the isShowing check avoids a second show.
        if (Boolean.TRUE.equals(value)) {
            dialog.dismiss();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
        return Unit.INSTANCE;
    }
}
