/*
 * Gates calls on the channel's config: current holds the PENDING sentinel until setConfig stores a
 * config and starts every waiting call.
 */
package transport;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Holds calls while the channel's config is pending and starts them once it is set. */
public final class PendingCallQueue {
    public final CallState state;
    public final CallState channel;
    public final AtomicReference<Object> current = new AtomicReference<>(CallState.PENDING);

    public PendingCallQueue(CallState state) {
        this.state = state;
        // state and channel are the same CallState under two names.
        this.channel = state;
    }

    /** Sets the config and starts the calls that waited for it. */
    public void setConfig(Object config) {
        // The config is stored first, before any waiting call starts.
        current.set(config);
        if (state.pendingCalls != null) {
            // A copy is iterated because starting calls can remove them from the set.
            for (OutgoingCall call : new ArrayList<>(state.pendingCalls)) {
                call.start();
            }
        }
    }
}
