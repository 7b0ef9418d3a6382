/*
 * Keeps at most one pending delayed run per work id on the given Handler. Each run is a kind-28
 * TaskDispatcher holding this tracker and the item.
 */
package background;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import dispatch.TaskDispatcher;
import model.WorkItem;

/** Hands delayed work to the immediate scheduler once its delay has passed (DelayedWorkTracker-like). */
public final class DelayedScheduler {
    public static final String TAG = "DelayedWorkTracker";
    public final Scheduler scheduler;
    private final Handler handler;
    /**
     * Maps each work id to its posted runnable so that a later schedule can find it and remove it.
     */
    private final Map<String, Runnable> runnables = new HashMap<>();

    public DelayedScheduler(Scheduler scheduler, Handler handler) {
        this.scheduler = scheduler;
        this.handler = handler;
    }

    /** A work item scheduled again replaces its earlier run. */
    public void schedule(WorkItem item, long delayMillis) {
        // Removing the earlier runnable first means that scheduling id "a" at 5 s and then at 1 s
        // leaves only the 1 s run posted.
        Runnable previous = runnables.remove(item.id);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        Runnable run = new TaskDispatcher(this, 28, item);
        runnables.put(item.id, run);
        handler.postDelayed(run, delayMillis);
    }

    public interface Scheduler {
        void schedule(WorkItem item);
    }
}
