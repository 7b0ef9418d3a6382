/*
 * Wraps one address in an immutable single-element list, so adding to addresses throws
 * UnsupportedOperationException; toString prints that list.
 */
package rpc;

import java.net.SocketAddress;
import java.util.Collections;
import java.util.List;

/** Addresses that are one server. */
public final class AddressGroup {
    public final List<SocketAddress> addresses;

    public AddressGroup(SocketAddress address) {
        this.addresses = Collections.singletonList(address);
    }

    @Override
    public String toString() {
        return addresses.toString();
    }
}
