/*
 * Static-only factory; each newBuilder call returns a fresh SlotHolder, never a shared one.
 */
package rpc;

import androidx.lifecycle.SlotHolder;

/** Resolution result builder: first takes the ServerAddressGroup, third the ChannelAttributes. */
public final class ResolverRequestFactory {
    private ResolverRequestFactory() {
    }

    public static SlotHolder newBuilder() {
        return new SlotHolder(17, false);
    }
}
