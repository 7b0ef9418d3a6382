/*
 * Keeps a set of objects that are marked as in use, and the channel counts as in use while any of
 * them stays marked.
 */
package transport;

import java.util.HashSet;
import java.util.Set;

/** Tracks which objects keep a channel in use. */
public final class UsageTracker {
    private final Set<Object> inUse = new HashSet<>();

    /**
     * Marking one object true several times stores it once, so a single false call clears it; both
     * methods lock on the tracker.
     */
    public synchronized void update(Object object, boolean used) {
        if (used) {
            inUse.add(object);
        } else {
            inUse.remove(object);
        }
    }

    public synchronized boolean isInUse() {
        return !inUse.isEmpty();
    }
}
