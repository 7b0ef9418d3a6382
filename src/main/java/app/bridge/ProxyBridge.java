/*
 * A single public, mutable handle field that callers read and replace directly, with no
 * synchronization.
 */
package app.bridge;

import app.engine.BridgeHandle;

/** The service's local-proxy bridge: the handle of the running one, null once stopped. */
public final class ProxyBridge {
    public BridgeHandle handle;

    public ProxyBridge(BridgeHandle handle) {
        this.handle = handle;
    }
}
