/*
 * Delivers one resolver outcome to a CallListener, chosen by kind. The listener and the resolver
 * are read from the dispatcher's payload and target fields, and the payload's class must match the
 * kind.
 */
package tasks;

import androidx.lifecycle.SlotHolder;

import java.io.IOException;

import dispatch.TaskDispatcher;
import rpc.CallListener;
import rpc.CallStatus;
import transport.DnsAddressResolver;
import transport.LookupResult;

/** Posts a DNS outcome to the resolver's listener: 10 a lookup error, 11 the result, 12 an IOException. */
public final class ResolutionTask implements Runnable {
    private final TaskDispatcher outer;
    private final int kind;
    private final Object payload;

    public ResolutionTask(TaskDispatcher outer, int kind, Object payload) {
        this.outer = outer;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Throws ClassCastException if the dispatcher's payload is not a CallListener.
        CallListener listener = (CallListener) outer.payload;
        switch (kind) {
            case 10:
                // Passes on the LookupResult's stored error; its addresses are ignored.
                listener.onError(((LookupResult) payload).error);
                return;
            case 11:
                listener.onResult((SlotHolder) payload);
                return;
            // Any kind other than 10 or 11 lands here and expects an IOException payload; for
            // example, host "a.test" with message "timeout" gives "Unable to resolve host a.test:
            // timeout".
            default:
                listener.onError(CallStatus.UNAVAILABLE.withDescription("Unable to resolve host "
                        + ((DnsAddressResolver) outer.target).host + ": " + ((IOException) payload).getMessage()));
        }
    }
}
