/*
 * A held call: its listener, the queue that owns it, and the body that starts the real call. start
 * only schedules that body; PendingCallQueue.setConfig calls start once the config arrives.
 */
package transport;

import dispatch.TaskDispatcher;
import rpc.CallListener;

/** A call held by the channel until it can start. */
public final class OutgoingCall {
    public final PendingCallQueue owner;
    public final CallListener listener;
    private final Runnable body;

    public OutgoingCall(PendingCallQueue owner, CallListener listener, Runnable body) {
        this.owner = owner;
        this.listener = listener;
        this.body = body;
    }

    /** Runs the real call on the channel executor; afterwards the call leaves the pending set. */
    public void start() {
        // Runs on the executor of the owner's CallState, so start returns before body runs unless
        // that executor runs tasks inline.
        owner.channel.executor.execute(new TaskDispatcher(this, 22, new Task(body)));
    }
}
