/*
 * Sets a subchannel's terminated flag when run; nothing else changes and no listener is told.
 */
package transport;

/** Kind 2: the subchannel has terminated. */
public final class RunnableTask implements Runnable {
    private final ManagedChannelSubchannel subchannel;

    public RunnableTask(ManagedChannelSubchannel subchannel, int kind) {
        this.subchannel = subchannel;
    }

    @Override
    public void run() {
        subchannel.terminated = true;
    }
}
