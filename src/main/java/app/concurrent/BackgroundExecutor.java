/*
 * One daemon thread named "background" runs tasks strictly in submission order, so a slow task
 * delays every later one.
 */
package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short background jobs (server calls) one after another off the main thread. */
public final class BackgroundExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
