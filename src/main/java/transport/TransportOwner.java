/*
 * Callback through which an owner learns that a transport shut down, and with what status.
 */
package transport;

import rpc.CallStatus;

public interface TransportOwner {
    void onShutdown(CallStatus status);
}
