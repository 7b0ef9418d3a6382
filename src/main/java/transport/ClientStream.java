/*
 * One attempt's stream: started with its attempt listener and cancelled with a status.
 */
package transport;

import rpc.CallStatus;
import scheduling.RetryAttempt;

/** The stream of one attempt. */
public interface ClientStream {
    void start(RetryAttempt listener);

    void cancel(CallStatus status);
}
