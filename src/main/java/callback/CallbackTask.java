/*
 * Runs or reports one of two callbacks chosen by kind, casting owner and subject to the types that
 * kind expects. run ends the updating dialog, while fail and finish drive retries through a queue
 * of trigger-URI registrations.
 */
package callback;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;

import analytics.TriggerManager;
import analytics.TriggerUri;
import dispatch.LifecycleHelper;
import dispatch.TaskDispatcher;

/**
 * Callback chosen by kind: 5 is the trigger-URI registration callback (owner TriggerManager, subject
 * TriggerUri); 19 ends the "updating" dialog (owner the kind-0 TaskDispatcher, subject the AlertDialog).
 */
public final class CallbackTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object subject;

    public CallbackTask(Object owner, int kind, Object subject) {
        this.owner = owner;
        this.kind = kind;
        this.subject = subject;
    }

    /** Kind 19: the service finished updating; clear the pending result, tell the manager and close the dialog. */
    @Override
    public void run() {
        // The owner's target is the LifecycleHelper; its pending result is cleared before message
        // 3 is posted to the manager's handler, which handles it later on its looper.
        LifecycleHelper helper = (LifecycleHelper) ((TaskDispatcher) owner).target;
        helper.pendingResult.set(null);
        Handler handler = helper.manager.handler;
        handler.sendMessage(handler.obtainMessage(3));
        AlertDialog dialog = (AlertDialog) subject;
        // The dialog is dismissed only while it is showing, so a dialog that is already closed is
        // left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Kind 5: the URI stays first in the queue and is retried up to three times, then dropped. */
    public void fail(Throwable error) {
        TriggerManager manager = (TriggerManager) owner;
        manager.ensureWorkerThread();
        manager.registering = false;
        Log.w("FA", "registerTrigger failed: " + ((TriggerUri) subject).uri, error);
        // Starting from 1, failures raise attempts to 2 and then 3; the failure after that removes
        // the URI and resets attempts to 1 for the next one, so each URI gets three tries.
        if (manager.attempts < 3) {
            manager.attempts++;
        } else {
            finish();
            manager.attempts = 1;
        }
        // Called whether or not the URI was dropped, so the queue keeps moving after each failure.
        manager.registerNext();
    }

    /** Kind 5: the URI is done and leaves the queue. */
    public void finish() {
        ((TriggerManager) owner).queue.remove(subject);
    }
}
