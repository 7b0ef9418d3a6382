/*
 * Keeps the API client, the executor and the pending heartbeat task. cancel stops the task and
 * clears it.
 */
package app.heartbeat;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import app.config.ChannelClient;

/** The periodic heartbeat to the API server: its executor (made once) and its current task. */
public final class HeartbeatScheduler {
    public final ChannelClient api;
    public ScheduledExecutorService executor;
    public Future task;

    public HeartbeatScheduler(ChannelClient api) {
        this.api = api;
    }

    /** Stops the running heartbeat, if any. */
    public void cancel() {
        Future current = task;
        // cancel(false) lets a beat that is already running finish. Clearing task makes a second
        // cancel a no-op.
        if (current != null) current.cancel(false);
        task = null;
    }
}
