/*
 * Wraps a Runnable; run executes it on the calling thread.
 */
package transport;

/** The work that starts a held call's real call. */
public final class Task {
    private final Runnable body;

    public Task(Runnable body) {
        this.body = body;
    }

    public void run() {
        body.run();
    }
}
