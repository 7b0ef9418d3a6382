/*
 * Wraps the Closeable channel behind the database's connections and holds no other state.
 */
package app.tracker;

import java.io.Closeable;

/** The database's connections; closing the channel closes them. */
public final class ConnectionManager {
    public final Closeable channel;

    public ConnectionManager(Closeable channel) {
        this.channel = channel;
    }
}
