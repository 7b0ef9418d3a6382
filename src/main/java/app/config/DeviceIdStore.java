/*
 * Reads the id from the default MMKV store, creating and storing it only on the first call, and
 * writes it to AppGlobals.deviceId on every call.
 */
package app.config;

import com.tencent.mmkv.MMKV;

import androidx.lifecycle.ActionRunnable;

/** The persistent device id: made once (ActionRunnable 24), kept in MMKV and published as com.upnetdtunnel.pro.AppGlobals.deviceId. */
public final class DeviceIdStore {
    private DeviceIdStore() {}

    /**
     * Synchronized, so two first callers can't each create and store a different id. MMKV must be
     * initialized before this runs.
     */
    public static synchronized String getOrCreateDeviceId() {
        MMKV mmkv = MMKV.defaultMMKV();
        String id = mmkv.decodeString("device_id");
        if (id == null) {
            id = (String) new ActionRunnable(24, null).invoke();
            mmkv.encode("device_id", id);
        }
        com.upnetdtunnel.pro.AppGlobals.deviceId = id;
        return id;
    }
}
