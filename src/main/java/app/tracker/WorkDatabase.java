/*
 * Groups a database's coroutine scope and connection manager with an optional release hook that is
 * set from outside.
 */
package app.tracker;

import kotlinx.coroutines.CoroutineScope;

/** A database as its close path sees it (ServiceActionCommand kind 16): scope, connections, release. */
public final class WorkDatabase {
    public final CoroutineScope coroutineScope;
    public final ConnectionManager connectionManager;
    /** Runs once on release (e.g. stops the invalidation tracker); null when there is nothing to stop. */
    public Runnable onRelease;

    public WorkDatabase(CoroutineScope coroutineScope, ConnectionManager connectionManager) {
        this.coroutineScope = coroutineScope;
        this.connectionManager = connectionManager;
    }

    public void release() {
        // The hook is cleared before it runs, so a second release(), even one made from inside the
        // hook, does nothing.
        Runnable hook = onRelease;
        onRelease = null;
        if (hook != null) {
            hook.run();
        }
    }
}
