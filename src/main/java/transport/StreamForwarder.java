/*
 * Holds a listener with two entry points: request for stream requests and deliver for messages of
 * any type.
 */
package transport;

import rpc.StreamRequest;

/** Forwards requests and messages to its listener. */
public final class StreamForwarder {
    public final Listener listener;

    public StreamForwarder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void request(StreamRequest request);

        void deliver(Object message);
    }
}
