/*
 * Immutable; statusName is stored as given and is not checked against any state enum.
 */
package model;

/** The VPN status the page reads: whether it is enabled and the status name. */
public final class VpnStatus {
    public final boolean enabled;
    public final String statusName;

    public VpnStatus(boolean enabled, String statusName) {
        this.enabled = enabled;
        this.statusName = statusName;
    }
}
