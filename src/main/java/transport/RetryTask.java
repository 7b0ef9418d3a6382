/*
 * Cleans one started call out of the shared CallState, reaching the set through the call's owning
 * queue.
 */
package transport;

/** Kind 1: a started call leaves the pending set; the set is dropped, and the channel not in use, once empty. */
public final class RetryTask implements Runnable {
    private final OutgoingCall call;

    public RetryTask(OutgoingCall call, int kind) {
        this.call = call;
    }

    @Override
    public void run() {
        CallState state = call.owner.state;
        // Null means the set was already dropped, so the call is not there and nothing happens.
        if (state.pendingCalls != null) {
            state.pendingCalls.remove(call);
            if (state.pendingCalls.isEmpty()) {
                // Reached once per emptying: only removing the last call gets here, and the set is
                // nulled right after.
                state.usageTracker.update(state.lock, false);
                state.pendingCalls = null;
            }
        }
    }
}
