/*
 * Static helper that submits a Function0 to the given executor.
 */
package app.scheduling;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

/** Runs a named task on a connection's queue. */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    public static void schedule(Executor queue, String name, Function0<?> task) {
        // The task runs on whatever thread the executor chooses, and its return value is dropped.
        queue.execute(task::invoke);
    }
}
