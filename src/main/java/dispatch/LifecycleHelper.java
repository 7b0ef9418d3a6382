/*
 * Tracks one pending connection failure for a host, along with a started flag. onFailure stores a
 * failure only when none is pending and then posts TaskDispatcher kind 0 to the main thread.
 * create restores a pending failure from a saved Bundle. Cancelling the dialog clears the pending
 * failure and reports a cancel outcome to ApiManager.
 */
package dispatch;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import availability.AvailabilityHelper;
import availability.ConnectionOutcome;

/** Resolves failed Play services connections for a host (ConnectionlessLifecycleHelper-like). */
public class LifecycleHelper implements DialogInterface.OnCancelListener {
    public boolean started;
    public final Object fragment;
    public final AvailabilityHelper availability;
    /**
     * Holds at most one failure; compareAndSet and getAndSet keep that true when callers are on
     * different threads.
     */
    public final AtomicReference<ResultHolder> pendingResult = new AtomicReference<>();
    public final ApiManager manager;

    public LifecycleHelper(HostFragment fragment, AvailabilityHelper availability, ApiManager manager) {
        this.fragment = fragment;
        this.availability = availability;
        this.manager = manager;
    }

    public Activity getActivity() {
        return ((HostFragment) fragment).getActivity();
    }

    /** Restores a failure that was being resolved when the host was saved. */
    public void create(Bundle savedState) {
        if (savedState != null && savedState.getBoolean("resolving_error", false)) {
            // These keys must match whatever writes the saved state; a missing client id reads as
            // -1.
            pendingResult.set(new ResultHolder(new ConnectionOutcome(savedState.getInt("failed_status"),
                    savedState.getParcelable("failed_resolution")), savedState.getInt("failed_client_id", -1)));
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Keeps the first failure and posts its resolution to the main thread. */
    public void onFailure(ConnectionOutcome result, int clientId) {
        ResultHolder holder = new ResultHolder(result, clientId);
        // A failure that arrives while another is pending is dropped, not queued.
        if (pendingResult.compareAndSet(null, holder)) {
            new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 0, holder));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ResultHolder pending = pendingResult.getAndSet(null);
        // Always reports outcome 13 with no resolution; when nothing was pending, the client id is
        // -1.
        manager.reportFailure(new ConnectionOutcome(13, null), pending != null ? pending.clientId : -1);
    }
}
