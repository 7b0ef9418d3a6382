/*
 * Immutable pair of a status and a list of address groups, stored as given without copying.
 */
package rpc;

import java.util.List;

/** The resolved address groups, or the status that stands instead of them. */
public final class ServerAddressGroup {
    public final CallStatus status;
    public final List<AddressGroup> addresses;

    public ServerAddressGroup(CallStatus status, List<AddressGroup> addresses) {
        this.status = status;
        this.addresses = addresses;
    }
}
