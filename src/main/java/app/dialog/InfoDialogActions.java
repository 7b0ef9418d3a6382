/*
 * Callback set for InfoDialogFragment that keeps its NotificationDialog in step with the config,
 * the texts, the events and the connection status, chosen by kind.
 */
package app.dialog;

import app.profile.ProfileMessage;
import app.status.ConnectionStatus;
import app.viewmodel.AppViewModel;

import event.SingleEvent;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * InfoDialogFragment's collectors and observers. Kind 0, on the app config: the themed dialog takes the
 * fragment's cancelable setting. Kind 1, on the texts: the current
 * message shows anew. Kind 2, on events: a profile message not yet seen (dismissed) shows. Kind 3, on state.status: while connecting the
 * dialog shows its progress and can't be closed.
 */
public final class InfoDialogActions extends Lambda implements Function1 {
    public final InfoDialogFragment owner;
    public final int kind;

    public InfoDialogActions(InfoDialogFragment owner, int kind) {
        super(1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Every kind does nothing until the owner has a dialog, so values emitted before the
        // dialog exists are dropped, not queued.
        NotificationDialog dialog = owner.dialog;
        if (dialog == null) {
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0: {
                dialog.setCancelable(owner.cancelable);
                return Unit.INSTANCE;
            }
            case 1:
            case 2: {
                // Kind 1 ignores the emitted value and re-reads the current event, while kind 2
                // uses the event it was given.
                SingleEvent event = (SingleEvent) (kind == 1
                    ? ((AppViewModel) ((Lazy) owner.viewModel).getValue()).events.getValue() : value);
                // Example: once DismissListener has set handled to true, a new emission of that
                // same event shows nothing. An event whose content is not a ProfileMessage is
                // skipped as well.
                if (event == null || event.handled || !(event.content instanceof ProfileMessage)) {
                    return Unit.INSTANCE;
                }
                ProfileMessage message = (ProfileMessage) event.content;
                dialog.setTitle(message.title);
                dialog.setMessage(message.message);
                dialog.show();
                return Unit.INSTANCE;
            }
            default: {
                // Example: Connecting with owner.cancelable true gives setCancelable(false) and
                // the loading view. Any other status, null included, restores owner.cancelable and
                // shows the content.
                boolean connecting = value == ConnectionStatus.Connecting;
                dialog.setCancelable(!connecting && owner.cancelable);
                if (connecting) {
                    dialog.showLoading();
                } else {
                    dialog.showContent();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
