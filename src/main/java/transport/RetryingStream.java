/*
 * Coordinates the attempts of one hedged call. All state lives in one immutable RetryState that is
 * replaced under lock. createAttempt builds a stream for an attempt, RetryState.withAttempt
 * records it as active, drain marks it drained, and canHedge decides whether another attempt may
 * follow.
 */
package transport;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.IntFunction;

import rpc.HeaderKey;

/** A call that runs hedged attempts until one wins (RetriableStream-like). */
public final class RetryingStream {
    public static final HeaderKey HEADER_KEY = new HeaderKey();
    public final Object lock = new Object();
    /**
     * Starts with empty lists, no winner, all flags false and zero attempts.
     */
    public RetryState state = new RetryState(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null, false, false, false, 0);
    public final Throttle throttle;
    public FutureCanceller hedgingCanceller;
    public final ScheduledExecutorService scheduledExecutor;
    public final Executor callExecutor;
    public final HedgingPolicy hedgingPolicy;
    public final StreamListener listener;
    /**
     * Builds the stream for a given attempt number; it is called outside lock.
     */
    private final IntFunction<ClientStream> streams;

    public RetryingStream(HedgingPolicy hedgingPolicy, Throttle throttle, ScheduledExecutorService scheduledExecutor, Executor callExecutor, StreamListener listener, IntFunction<ClientStream> streams) {
        this.hedgingPolicy = hedgingPolicy;
        this.throttle = throttle;
        this.scheduledExecutor = scheduledExecutor;
        this.callExecutor = callExecutor;
        this.listener = listener;
        this.streams = streams;
    }

    /** Another hedge may follow while nothing has won, the policy allows more attempts and hedging isn't frozen. */
    public boolean canHedge(RetryState state) {
        // Reads the given snapshot, not the field. With maxAttempts 3, attemptCount 2 allows one
        // more and 3 does not; a winner or frozen state stops hedging regardless.
        return state.winningStream == null && state.attemptCount < hedgingPolicy.maxAttempts && !state.frozen;
    }

    /** A new attempt, or null once the call is cancelled or committed. */
    public StreamAttempt createAttempt(int attemptCount, boolean transparent, boolean hedged) {
        // Only the check holds the lock; streams.apply runs after release, so building a stream
        // never blocks other state changes.
        synchronized (lock) {
            if (state.cancelled || state.winningStream != null) {
                return null;
            }
        }
        // Creating an attempt leaves state unchanged, including attemptCount.
        return new StreamAttempt(streams.apply(attemptCount), attemptCount);
    }

    /** Marks the attempt drained: it has been brought up to date with the call. */
    public void drain(StreamAttempt attempt) {
        synchronized (lock) {
            RetryState s = state;
            // Appends to drainedStreams only; activeStreams, attemptCount and the flags carry over
            // unchanged.
            state = new RetryState(s.buffer, RetryState.plus(s.drainedStreams, attempt), s.activeStreams, s.winningStream, s.cancelled, s.passThrough, s.frozen, s.attemptCount);
        }
    }

    public static final class HedgingPolicy {
        /**
         * canHedge allows new attempts while attemptCount is below this.
         */
        public final int maxAttempts;
        public final long delayNanos;

        public HedgingPolicy(int maxAttempts, long delayNanos) {
            this.maxAttempts = maxAttempts;
            this.delayNanos = delayNanos;
        }
    }
}
