/*
 * Mutable holder filled by resolveAll: either an error status or address groups, with channel
 * attributes alongside.
 */
package transport;

import java.util.List;

import rpc.AddressGroup;
import rpc.CallStatus;
import rpc.ChannelAttributes;

/** A DNS lookup: the error, or the address groups and attributes. */
public final class LookupResult {
    public CallStatus error;
    public List<AddressGroup> addresses;
    public ChannelAttributes attributes;
}
