/*
 * Callback through which connectivity changes arrive as one connected flag.
 */
package app.network;

/** Told whether the default network is connected. */
public interface NetworkListener {
    void onNetworkChanged(boolean connected);
}
