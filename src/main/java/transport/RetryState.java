/*
 * Immutable snapshot of a hedged call: buffered data, the drained, active and winning streams,
 * flags and the attempt count. Every change builds a new instance, and the stream lists it builds
 * are unmodifiable copies.
 */
package transport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Immutable state of a retrying stream. */
public final class RetryState {
    public final Object buffer;
    public final Object drainedStreams;
    public final Object activeStreams;
    public final Object winningStream;
    public final boolean cancelled;
    public final boolean passThrough;
    public final boolean frozen;
    public final int attemptCount;

    public RetryState(Object buffer, Object drainedStreams, Object activeStreams, Object winningStream, boolean cancelled, boolean passThrough, boolean frozen, int attemptCount) {
        this.buffer = buffer;
        this.drainedStreams = drainedStreams;
        this.activeStreams = activeStreams;
        this.winningStream = winningStream;
        this.cancelled = cancelled;
        this.passThrough = passThrough;
        this.frozen = frozen;
        this.attemptCount = attemptCount;
    }

    /** Adds a hedged attempt to the active ones and counts it. */
    public RetryState withAttempt(StreamAttempt attempt) {
        // Commits are final: once passThrough is set or a stream has won, adding an attempt throws
        // IllegalStateException.
        if (passThrough || winningStream != null) {
            throw new IllegalStateException("Already committed");
        }
        // For example, attemptCount 1 with active [a] becomes active [a, b] with attemptCount 2;
        // all other fields carry over.
        return new RetryState(buffer, drainedStreams, plus(activeStreams, attempt), winningStream, cancelled, passThrough, frozen, attemptCount + 1);
    }

    /**
     * Copies the current list, appends the attempt at the end and wraps the copy as unmodifiable,
     * leaving the input unchanged; the argument must be a Collection.
     */
    static List<Object> plus(Object streams, StreamAttempt attempt) {
        List<Object> list = new ArrayList<>((Collection<?>) streams);
        list.add(attempt);
        return Collections.unmodifiableList(list);
    }
}
