/*
 * Pairs a host state number with the saved state object that comes with it.
 */
package dispatch;

/** Host state a newly added lifecycle callback catches up to: >0 created, >=2 started, >=3 resumed, >=4 stopped. */
public final class LifecycleEvent {
    public final int state;
    public final Object savedState;

    public LifecycleEvent(int state, Object savedState) {
        this.state = state;
        this.savedState = savedState;
    }
}
