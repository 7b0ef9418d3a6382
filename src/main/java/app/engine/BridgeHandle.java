/*
 * Holds the action that ends a bridge. Every stop() call runs it, so two calls run it twice.
 */
package app.engine;

/** A running local-proxy bridge; stop() ends it. */
public final class BridgeHandle {
    private final Runnable stopAction;

    public BridgeHandle(Runnable stopAction) {
        this.stopAction = stopAction;
    }

    public void stop() {
        stopAction.run();
    }
}
