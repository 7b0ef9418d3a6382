/*
 * Stores the next hedge's future under a lock that the owner supplies.
 */
package transport;

import java.util.concurrent.Future;

/** Holds the future of the next scheduled hedge; a set cancelled flag means it was cancelled. */
public final class FutureCanceller {
    private final Object lock;
    public boolean cancelled;
    public Future<?> future;

    public FutureCanceller(Object lock) {
        this.lock = lock;
    }

    public void setFuture(Future<?> future) {
        synchronized (lock) {
            // Once cancelled is set, a late future is not stored; a hedge scheduled after
            // cancellation leaves future unchanged.
            if (!cancelled) {
                this.future = future;
            }
        }
    }
}
