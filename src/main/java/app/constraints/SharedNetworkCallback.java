/*
 * Shares one default-network callback among many listeners: the first add registers it, and every
 * capability change or loss is passed on to all listeners. Every field is guarded by lock, but
 * listeners are called outside it during updates.
 */
package app.constraints;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.network.NetworkListener;

/** One default-network callback shared by every network constraint listener. */
public final class SharedNetworkCallback {
    public static final Object lock = new Object();
    public static final Set<NetworkListener> listeners = new LinkedHashSet<>();
    public static boolean registered;
    /**
     * Last reported capabilities, null before the first report and after onLost; add uses it to
     * decide whether a new listener gets the state at once.
     */
    public static NetworkCapabilities activeState;
    public static boolean connected;
    public static final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            // Connected means the default network offers the internet capability.
            update(capabilities, capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        }

        @Override
        public void onLost(Network network) {
            update(null, false);
        }
    };

    private SharedNetworkCallback() {
    }

    /** The first listener registers the shared callback. */
    public static void add(ConnectivityManager connectivityManager, NetworkListener listener) {
        synchronized (lock) {
            if (listeners.isEmpty() && !registered) {
                connectivityManager.registerDefaultNetworkCallback(callback);
                registered = true;
            }
            listeners.add(listener);
            if (activeState != null) {
                // A late listener is told the cached state at once, while still under the lock;
                // the set drops duplicate listeners.
                listener.onNetworkChanged(connected);
            }
        }
    }

    static void update(NetworkCapabilities capabilities, boolean isConnected) {
        List<NetworkListener> toTell;
        synchronized (lock) {
            activeState = capabilities;
            connected = isConnected;
            // Listeners are called on a copy and outside the lock, so a callback that calls add
            // changes the set without disturbing this loop.
            toTell = new ArrayList<>(listeners);
        }
        for (NetworkListener listener : toTell) {
            listener.onNetworkChanged(isConnected);
        }
    }
}
