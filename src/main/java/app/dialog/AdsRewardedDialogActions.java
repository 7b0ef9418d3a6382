/*
 * Turns a rewarded-ad event from the view model into a shown dialog, once per event, using the
 * fragment's current dialog and context.
 */
package app.dialog;

import android.content.Context;

import app.presentation.MenuAction;

import com.upnetdtunnel.pro.R;

import event.SingleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** AdsRewardedDialogFragment's observer of session.status: a ShowAdsRewarded event not yet handled shows the dialog. */
public final class AdsRewardedDialogActions extends Lambda implements Function1 {
    public final AdsRewardedDialogFragment owner;
    public final int kind;

    public AdsRewardedDialogActions(AdsRewardedDialogFragment owner, int kind) {
        super(1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        NotificationDialog dialog = owner.dialog;
        Context context = owner.getContext();
        // The dialog is null before onViewCreated and after onDestroyView, and the context is null
        // once the fragment is detached, so such calls do nothing.
        if (!(value instanceof SingleEvent) || dialog == null || context == null) {
            return Unit.INSTANCE;
        }
        SingleEvent event = (SingleEvent) value;
        if (event.content == MenuAction.ShowAdsRewarded && !event.handled) {
            // Marked handled before showing, so a LiveData redelivery of the same event to a new
            // observer does not show the dialog again.
            event.handled = true;
            dialog.setTitle(context.getString(R.string.rewarded_title));
            dialog.setMessage(context.getString(R.string.rewarded_message));
            dialog.show();
        }
        return Unit.INSTANCE;
    }
}
