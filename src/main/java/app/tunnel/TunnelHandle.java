/*
 * Immutable pair of a running process and the thread that reads its output, as kept in
 * TunnelManager.activeTunnel.
 */
package app.tunnel;

/** A launched tunnel process and the thread that reads its output. */
public final class TunnelHandle {
    public final Process process;
    public final Thread thread;

    public TunnelHandle(Process process, Thread thread) {
        this.process = process;
        this.thread = thread;
    }
}
