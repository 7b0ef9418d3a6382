/*
 * update and currentState both lock the manager, so a reader that holds the lock never sees ready
 * from one update paired with state from another.
 */
package app.services;

/** Rewarded-ads state: whether an ad is loaded (read under this monitor) and the last ads state reported. */
public final class AdsManager {
    public boolean ready;
    private Object state;

    public synchronized void update(boolean ready, Object state) {
        this.ready = ready;
        this.state = state;
    }

    public synchronized Object currentState() {
        return state;
    }
}
