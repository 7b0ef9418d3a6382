/*
 * Kind 2 names threads "heartbeat" and every other kind "background". All threads are daemons, so
 * they don't block JVM exit.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

/** Daemon threads named by kind: 1 background, 2 heartbeat. */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, kind == 2 ? "heartbeat" : "background");
        thread.setDaemon(true);
        return thread;
    }
}
