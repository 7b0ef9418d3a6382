/*
 * A Runnable handle that acts by kind. Kind 0 runs its payload task unless cancelled, and kind 15
 * forwards stream events to the RetryingStream's call executor as TaskDispatcher tasks.
 */
package scheduling;

import dispatch.TaskDispatcher;
import events.ConnectivityEvent;
import rpc.StreamRequest;
import transport.RetryingStream;

import java.util.concurrent.Future;

/**
 * By kind: 0 a cancellable scheduled task (target the SyncExecutor, payload the task);
 * 15 the listener of one stream attempt (target the RetryingStream, payload the StreamAttempt).
 */
public final class RetryAttempt implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    public Future<?> future;
    private volatile boolean cancelled;

    public RetryAttempt(Object target, Object payload, int kind, boolean unused) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    /** Kind 0: runs the task unless cancelled. */
    @Override
    public void run() {
        if (!cancelled) {
            ((Runnable) payload).run();
        }
    }

    public void cancel() {
        // The flag is volatile, so a cancel from another thread stops a run the timer has already
        // queued; cancel(false) never interrupts a task in progress.
        cancelled = true;
        if (future != null) {
            future.cancel(false);
        }
    }

    /** Kind 15: stream events reach the master listener on the call executor. */
    public void onRequest(StreamRequest request) {
        ((RetryingStream) target).callExecutor.execute(new TaskDispatcher(this, 25, request));
    }

    /**
     * The cast needs target to be a RetryingStream, so only kind-15 handles may call this.
     */
    public void onEvent(ConnectivityEvent event) {
        ((RetryingStream) target).callExecutor.execute(new TaskDispatcher(this, 27, event));
    }
}
