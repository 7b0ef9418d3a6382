/*
 * One cached thread pool for the whole process. It reuses idle threads and adds new ones without
 * limit.
 */
package app.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared background executor. */
public final class AppExecutors {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private AppExecutors() {}
}
