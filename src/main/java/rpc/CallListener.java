package rpc;

import androidx.lifecycle.t0_2;

/** Listener of a call (close, message) and of a name resolution (result, error). */
public interface CallListener {
    default void onClose(Object code, String description) {
    }

    default void onMessage(Object message) {
    }

    /** resolution: l_3 the ServerAddressGroup, n the ChannelAttributes. */
    default void onResult(t0_2 resolution) {
    }

    default void onError(CallStatus error) {
    }
}
