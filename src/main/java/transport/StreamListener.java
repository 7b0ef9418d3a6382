/*
 * Two callbacks for one stream: StreamRequest values and ConnectivityEvent values.
 */
package transport;

import events.ConnectivityEvent;
import rpc.StreamRequest;

/** Listener of a stream's requests and connectivity events. */
public interface StreamListener {
    void onRequest(StreamRequest request);

    void onEvent(ConnectivityEvent event);
}
