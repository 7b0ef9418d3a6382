/*
 * Static entry point that hands tasks to the shared AppExecutors executor; the private constructor
 * prevents instances.
 */
package app.tasks;

import app.executors.AppExecutors;

/** Runs a task on the app's background executor. */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static void run(Runnable task) {
        AppExecutors.executor.execute(task);
    }
}
