/*
 * A runnable that updates the DnsAddressResolver held as the dispatcher's target: success sets
 * resolved, and resolving is cleared on every run.
 */
package analytics;

import dispatch.TaskDispatcher;
import transport.DnsAddressResolver;

/** Kind 1: a DNS resolution ended; records whether it succeeded and clears the resolving flag. */
public final class DeferredTask implements Runnable {
    private final TaskDispatcher outer;
    private final boolean succeeded;

    /**
     * The kind is accepted but not stored, so run takes the same path for every kind.
     */
    public DeferredTask(TaskDispatcher outer, boolean succeeded, int kind) {
        this.outer = outer;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        DnsAddressResolver resolver = (DnsAddressResolver) outer.target;
        if (succeeded) {
            resolver.resolved = true;
        }
        resolver.resolving = false;
    }
}
