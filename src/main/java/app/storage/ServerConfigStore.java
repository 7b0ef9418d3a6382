/*
 * Holds the latest server config in a volatile field, so a value set on one thread is seen by
 * readers on others.
 */
package app.storage;

import app.account.ServerConfig;

/** The last server account answer, null until one arrives. */
public final class ServerConfigStore {
    private volatile ServerConfig config;

    public ServerConfig current() {
        return config;
    }

    public void update(ServerConfig config) {
        this.config = config;
    }
}
