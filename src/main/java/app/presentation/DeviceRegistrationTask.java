/*
 * A Runnable that registers the device id and a manufacturer-and-model name through the session's
 * API, then records HAS_SAVED_DEVICE in the session's preferences.
 */
package app.presentation;

import android.os.Build;
import android.util.Log;

import app.config.DeviceIdStore;

/** Kind 0: registers this device with the API server, then stores HAS_SAVED_DEVICE. */
public final class DeviceRegistrationTask implements Runnable {
    public final int kind;
    public final UserSession session;

    public DeviceRegistrationTask(int kind, UserSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            // The name joins the two build fields with a space, e.g. manufacturer Acme and model
            // X1 give "Acme X1".
            session.api.registerDevice(DeviceIdStore.getOrCreateDeviceId(), Build.MANUFACTURER + " " + Build.MODEL);
            // The flag is stored only after registerDevice returns, so a failed call leaves it
            // unset.
            session.preferences.encode("HAS_SAVED_DEVICE", true);
        } catch (RuntimeException e) {
            Log.w("DeviceRegistration", "device not registered", e);
        }
    }
}
