/*
 * Holds an atomic token count and the threshold it is compared against.
 */
package transport;

import java.util.concurrent.atomic.AtomicInteger;

/** Retry/hedging token bucket: hedging is allowed while tokens stay above the threshold. */
public final class Throttle {
    /**
     * Atomic, so concurrent attempts can change it without a lock.
     */
    public final AtomicInteger tokens;
    public final int threshold;

    public Throttle(int tokens, int threshold) {
        this.tokens = new AtomicInteger(tokens);
        this.threshold = threshold;
    }
}
