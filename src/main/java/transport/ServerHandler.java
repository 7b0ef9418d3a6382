/*
 * Holds the delegate that receives a server connection's routes, subscriptions, pings, trace
 * events and close status.
 */
package transport;

import rpc.CallStatus;
import rpc.Ping;
import rpc.Route;
import rpc.Subscription;
import tracing.TraceEvent;

/** Forwards a server connection's events to its delegate. */
public final class ServerHandler {
    public final Delegate delegate;

    public ServerHandler(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Each event kind arrives through its own method; onClose carries the closing status.
     */
    public interface Delegate {
        void onRoute(Route route);

        void onSubscription(Subscription subscription);

        void onPing(Ping ping);

        void onTrace(TraceEvent event);

        void onClose(CallStatus status);
    }
}
