/*
 * Waits for a broadcast whose data names Google Play services, runs its task, then unregisters
 * from the context stored in its public field. The code that registers it has to set context
 * afterwards, or the receiver cannot unregister itself.
 */
package app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import callback.CallbackTask;

/** Runs its callback once Google Play services is installed again, then unregisters itself. */
public final class CallbackReceiver extends BroadcastReceiver {
    public Context context;
    private final CallbackTask callback;

    public CallbackReceiver(CallbackTask callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context received, Intent intent) {
        Uri data = intent.getData();
        // For a package URI such as package:com.google.android.gms, the scheme-specific part is
        // the package name, so broadcasts about other packages and broadcasts without data are
        // ignored.
        if (data != null && "com.google.android.gms".equals(data.getSchemeSpecificPart())) {
            callback.run();
            // The lock keeps unregistering and clearing from interleaving with another thread
            // setting context. Clearing it means a later matching broadcast runs the task again
            // but does not unregister twice, which would throw.
            synchronized (this) {
                if (context != null) {
                    context.unregisterReceiver(this);
                }
                context = null;
            }
        }
    }
}
