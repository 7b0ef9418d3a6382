/*
 * When run, takes the subchannel from its outer TaskDispatcher's target and closes the
 * subchannel's pending shutdown transport with UNAVAILABLE.
 */
package dispatch;

import rpc.CallStatus;
import transport.ManagedChannelSubchannel;
import transport.ManagedTransport;

/** Kind 29 closes the transport a subchannel detached on an address change (outer: kind-18 TaskDispatcher). */
public final class TransportCloseTask implements Runnable {
    public final int kind;
    public final Object outer;

    public TransportCloseTask(int kind, Object outer) {
        this.kind = kind;
        this.outer = outer;
    }

    @Override
    public void run() {
        ManagedChannelSubchannel subchannel = (ManagedChannelSubchannel) ((TaskDispatcher) outer).target;
        ManagedTransport transport = subchannel.shutdownTransport;
        // Both fields are cleared before close, so the subchannel no longer refers to the
        // transport being closed.
        subchannel.shutdownTask = null;
        subchannel.shutdownTransport = null;
        transport.close(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
    }
}
