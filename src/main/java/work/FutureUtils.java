/*
 * Reads the result of a finished future without letting an interrupt abort the read.
 */
package work;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Future helpers. */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** The value of a completed future, waiting through interrupts; a failure comes as ExecutionException. */
    public static Object awaitDone(Future<?> future) throws ExecutionException {
        // On an unfinished future this throws IllegalStateException instead of blocking.
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        boolean interrupted = false;
        try {
            // get on a done future returns at once, so retrying after an InterruptedException
            // never waits; the interrupt is only recorded.
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            // The interrupt is raised again on exit so callers still see it, whether get returned
            // or threw ExecutionException.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
