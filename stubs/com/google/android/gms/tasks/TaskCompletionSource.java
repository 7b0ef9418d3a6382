// Stand-in for Google Play services' com.google.android.gms.tasks.TaskCompletionSource (not available on this host).
package com.google.android.gms.tasks;

/** Producer side of a Task: the first result or exception set completes it. */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    /**
     * Repeat calls are ignored; Play services throws IllegalStateException.
     */
    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }
}
