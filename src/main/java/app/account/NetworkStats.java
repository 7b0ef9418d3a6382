/*
 * Immutable pair of a ping value and a CDN count, both fixed once in the constructor.
 */
package app.account;

/** Tunnel network stats shown in the ping and CDN cards. */
public final class NetworkStats {
    public final long ping;
    public final int cdnCount;

    public NetworkStats(long ping, int cdnCount) {
        this.ping = ping;
        this.cdnCount = cdnCount;
    }
}
