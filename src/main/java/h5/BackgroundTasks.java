/*
 * run queues every task on one daemon thread, so jobs execute in submission order, never at the
 * same time, and pending jobs don't keep the process alive.
 */
package h5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/** Runs short jobs (API calls) off the main thread, one after another. */
public final class BackgroundTasks {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "background-tasks");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundTasks() {
    }

    public static void run(Function0 task) {
        EXECUTOR.execute(task::invoke);
    }
}
