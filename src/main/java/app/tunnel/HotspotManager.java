/*
 * Implements HotspotController by explicitly starting the Settings app's tethering screen, with an
 * "enable" extra that carries the requested state.
 */
package app.tunnel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Turns the Wi-Fi hotspot on or off; apps can do so only through the system's tethering screen. */
public final class HotspotManager implements app.hotspot.HotspotController {
    public final Context context;
    /** The request code of the last enable request. */
    public int requestCode;

    public HotspotManager(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        // NEW_TASK is needed to start an activity from a Context that is not an Activity. If the
        // component is absent, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"))
                .putExtra("enable", enabled)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
