/*
 * Wraps one call that opens the airplane-mode settings screen from the stored context.
 */
package app.control;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system's airplane-mode settings screen. */
public final class SettingsLauncher {
    public final Context context;

    public SettingsLauncher(Context context) {
        this.context = context;
    }

    public void launch() {
        // NEW_TASK lets this start from a non-activity context such as the application context.
        context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
