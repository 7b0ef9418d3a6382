package device;

import android.content.Context;

/** The device's network context, kept by the V3 config repository. */
public class DeviceNetworkInfo {
    public final Context context;

    public DeviceNetworkInfo(Context context) {
        this.context = context;
    }
}
