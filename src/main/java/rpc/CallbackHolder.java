/*
 * Keeps one object in a final field, fixed at construction.
 */
package rpc;

/** Holds a callback handed to another thread. */
public final class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
