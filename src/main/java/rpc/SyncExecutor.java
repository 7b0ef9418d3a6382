/*
 * Serializes tasks without a thread of its own: execute queues a task, and the caller drains
 * unless another thread already is, in which case that thread runs it. schedule routes a delayed
 * task back through this queue via a cancellable RetryAttempt.
 */
package rpc;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import scheduling.RetryAttempt;

/** Runs queued tasks one at a time in order, on whichever thread drains (SynchronizationContext-like). */
public final class SyncExecutor {
    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final AtomicReference<Thread> drainingThread = new AtomicReference<>();

    public void execute(Runnable task) {
        queue.add(task);
        drain();
    }

    public void drain() {
        do {
            // A task that calls execute from inside run lands here, so it is queued behind the
            // current task instead of re-entering.
            if (!drainingThread.compareAndSet(null, Thread.currentThread())) {
                return;
            }
            try {
                Runnable task;
                while ((task = queue.poll()) != null) {
                    task.run();
                }
            } finally {
                drainingThread.set(null);
            }
        } while (!queue.isEmpty());
    }

    /** Runs the task in this context after the delay unless the returned handle is cancelled first. */
    public RetryAttempt schedule(Runnable task, long delay, TimeUnit unit, ScheduledExecutorService timer) {
        RetryAttempt handle = new RetryAttempt(this, task, 0, false);
        handle.future = timer.schedule(() -> execute(handle), delay, unit);
        return handle;
    }
}
