/*
 * Contract for a transport that can be closed with a status.
 */
package transport;

import rpc.CallStatus;

/** A client transport that can be shut down with a status. */
public interface ManagedTransport {
    void close(CallStatus status);
}
