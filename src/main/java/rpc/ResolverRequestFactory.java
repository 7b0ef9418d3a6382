package rpc;

import androidx.lifecycle.SlotHolder;

/** Resolution result builder: l_3 takes the ServerAddressGroup, n the ChannelAttributes. */
public final class ResolverRequestFactory {
    private ResolverRequestFactory() {
    }

    public static SlotHolder newBuilder() {
        return new SlotHolder(17, false);
    }
}
