/*
 * Dismiss listener for InfoDialogFragment that marks the view model's current event as handled.
 */
package app.dialog;

import android.content.DialogInterface;

import app.viewmodel.AppViewModel;

import event.SingleEvent;

import kotlin.Lazy;

/** When the info dialog closes, the message it showed counts as seen and doesn't show again. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final InfoDialogFragment owner;

    public DismissListener(InfoDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Reads the current events value through the owner's lazy view model. A null or
        // non-SingleEvent value is left unchanged, and InfoDialogActions skips any event already
        // marked handled.
        Object event = ((AppViewModel) ((Lazy) owner.viewModel).getValue()).events.getValue();
        if (event instanceof SingleEvent) {
            ((SingleEvent) event).handled = true;
        }
    }
}
