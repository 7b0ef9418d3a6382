/*
 * Listener interface whose methods all default to doing nothing, so an implementation overrides
 * only the events it needs.
 */
package rpc;

import androidx.lifecycle.SlotHolder;

/** Listener of a call (close, message) and of a name resolution (result, error). */
public interface CallListener {
    default void onClose(Object code, String description) {
    }

    default void onMessage(Object message) {
    }

    /** resolution: first the ServerAddressGroup, third the ChannelAttributes. */
    default void onResult(SlotHolder resolution) {
    }

    default void onError(CallStatus error) {
    }
}
