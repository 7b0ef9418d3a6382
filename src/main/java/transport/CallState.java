/*
 * Shared by PendingCallQueue, OutgoingCall and RetryTask, which read the pending set, executor and
 * usage tracker from one instance.
 */
package transport;

import java.util.Set;
import java.util.concurrent.Executor;

/** A channel's call bookkeeping; PENDING marks a channel still waiting for its config. */
public final class CallState {
    public static final Object PENDING = new Object();
    /**
     * Null means no calls are waiting; RetryTask resets it to null once the set empties.
     */
    public Set<OutgoingCall> pendingCalls;
    public final UsageTracker usageTracker = new UsageTracker();
    public final Object lock = new Object();
    public final Executor executor;

    public CallState(Executor executor) {
        this.executor = executor;
    }
}
