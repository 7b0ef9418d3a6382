/*
 * Every method locks the store, so entries may be added from any thread. all() returns a copy that
 * later adds or clears leave unchanged.
 */
package entry;

import java.util.ArrayList;
import java.util.List;

/** The shared log entries, in the order they were added. */
public final class LogStore {
    private final ArrayList<Entry> entries = new ArrayList<>();

    public synchronized void add(Entry entry) {
        entries.add(entry);
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized List<Entry> all() {
        return new ArrayList<>(entries);
    }
}
