package rpc;

import androidx.lifecycle.t0_2;

/** Resolution result builder: l_3 takes the ServerAddressGroup, n the ChannelAttributes. */
public final class ResolverRequestFactory {
    private ResolverRequestFactory() {
    }

    public static t0_2 newBuilder() {
        return new t0_2(17, false);
    }
}
