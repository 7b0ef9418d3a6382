/*
 * Each listener is given its own Executor, so it chooses the thread it runs on.
 */
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future that runs listeners on completion. */
public interface ObservableFuture extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
