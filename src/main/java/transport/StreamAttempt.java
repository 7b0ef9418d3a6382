/*
 * Pairs one attempt's stream with its attempt number, as produced by RetryingStream.createAttempt.
 */
package transport;

/** One attempt of a retrying call and its stream. */
public final class StreamAttempt {
    public final ClientStream stream;
    public final int attemptCount;

    public StreamAttempt(ClientStream stream, int attemptCount) {
        this.stream = stream;
        this.attemptCount = attemptCount;
    }
}
