/*
 * An immutable settings pair; the strategy is untyped, so readers must cast it back to what was
 * stored.
 */
package executor;

/** Settings of an executor's threads: StrictMode network ban and the uncaught-throwable strategy. */
public final class ExecutorState {
    public final boolean preventNetwork;
    public final Object throwableStrategy;

    public ExecutorState(boolean preventNetwork, Object throwableStrategy) {
        this.preventNetwork = preventNetwork;
        this.throwableStrategy = throwableStrategy;
    }
}
