/*
 * Final holder for one LogStore, set once in the constructor and never replaced.
 */
package app.callback;

import entry.LogStore;

/** Holds the shared log store that the log bridges read and clear. */
public final class EntrySource {
    public final LogStore logStore;

    public EntrySource(LogStore logStore) {
        this.logStore = logStore;
    }
}
