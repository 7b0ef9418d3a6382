/*
 * Bundles the device controls the actions menu needs into one object built from a context: a new
 * HotspotManager and SettingsLauncher for each controller, and the shared AirplaneService
 * singleton.
 */
package app.control;

import android.content.Context;

import app.tunnel.AirplaneService;
import app.tunnel.HotspotManager;

/** The device controls the actions menu uses: hotspot, airplane mode (service or settings screen). */
public final class ConnectivityController {
    public final HotspotManager hotspot;
    public final AirplaneService airplaneService = AirplaneService.INSTANCE;
    public final SettingsLauncher settingsLauncher;

    public ConnectivityController(Context context) {
        this.hotspot = new HotspotManager(context);
        this.settingsLauncher = new SettingsLauncher(context);
    }
}
