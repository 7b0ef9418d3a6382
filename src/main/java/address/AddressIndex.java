/*
 * A cursor over address groups: current reads the address at addressIndex within the group at
 * groupIndex, throwing when either index is past its list, and reset rewinds both indexes to zero.
 */
package address;

import java.net.SocketAddress;
import java.util.List;

import rpc.AddressGroup;

/** Position in a list of address groups. */
public final class AddressIndex {
    public List groups;
    public int groupIndex;
    public int addressIndex;

    public AddressIndex(List groups) {
        this.groups = groups;
    }

    public SocketAddress current() {
        return ((AddressGroup) groups.get(groupIndex)).addresses.get(addressIndex);
    }

    public void reset() {
        groupIndex = 0;
        addressIndex = 0;
    }
}
