/*
 * Queues trigger URIs and registers them one at a time. registerNext, which must run on the worker
 * thread, peeks the head of the queue, sets the registering flag, hands the URI to the registrar
 * and attaches a completion task that runs on the worker executor. While the flag stays set,
 * further calls return at once. This class never clears the flag or removes the URI itself.
 */
package analytics;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.function.Function;

import callback.CallbackTask;
import dispatch.TaskDispatcher;
import futures.ObservableFuture;

/** Registers queued trigger URIs one at a time on the measurement worker thread. */
public final class TriggerManager {
    public final Object service;
    public final ArrayDeque<TriggerUri> queue = new ArrayDeque<>();
    public boolean registering;
    public int attempts = 1;
    private final Function<TriggerUri, ObservableFuture> registrar;
    private final Executor worker;
    private final Thread workerThread;

    public TriggerManager(AnalyticsService service, Function<TriggerUri, ObservableFuture> registrar, Executor worker, Thread workerThread) {
        this.service = service;
        this.registrar = registrar;
        this.worker = worker;
        this.workerThread = workerThread;
    }

    /**
     * The queue and the flag have no locking, so every call that touches them is held to the
     * single worker thread.
     */
    public void ensureWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** Starts registering the first queued URI unless one is in flight. */
    public void registerNext() {
        ensureWorkerThread();
        // The URI is peeked, not polled, so it stays queued while it registers.
        TriggerUri next = queue.peek();
        if (registering || next == null) {
            return;
        }
        registering = true;
        ObservableFuture future = registrar.apply(next);
        future.addListener(new TaskDispatcher(new CallbackTask(this, 5, next), 5, future), worker);
    }
}
