/*
 * Holds only the connection whose incoming frames it reads.
 */
package app.http2;

/** Reads the peer's frames for a connection. */
public final class H2SettingsReader {
    public final H2Connection connection;

    public H2SettingsReader(H2Connection connection) {
        this.connection = connection;
    }
}
