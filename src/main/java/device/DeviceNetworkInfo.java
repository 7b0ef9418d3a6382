/*
 * Holds the Context given at construction, implementing app.hotspot.DeviceNetworkInfo with no
 * members of its own.
 */
package device;

import android.content.Context;

/** The device's network context, kept by the V3 config repository. */
public final class DeviceNetworkInfo implements app.hotspot.DeviceNetworkInfo {
    public final Context context;

    public DeviceNetworkInfo(Context context) {
        this.context = context;
    }
}
