/*
 * Plain mutable fields with no logic. Most start null, false or 0, while deviceInfo, accountName
 * and dashboard start with non-null defaults.
 */
package app.ui.main;

import app.account.NetworkStats;
import app.model.Config;
import app.device.DeviceInfo;
import model.DashboardState;

/** Mutable main-screen state that MainScreenController renders. */
public final class MainUiState {
    /**
     * selectedConfig and networkStats stay null until set, so readers must allow for null.
     */
    public Config selectedConfig;
    public NetworkStats networkStats;
    public DeviceInfo deviceInfo = new DeviceInfo();
    public boolean adsActive;
    public String configTitle;
    public int configCount;
    public String configSubtitle;
    public String configDescription;
    public String configFooter;
    public boolean configVisible;
    public int subscriptionType;
    public int remainingDays;
    public String accountName = "";
    /** Status label and colour, as ac.LambdaAdapter kind 11 makes them from the connection status. */
    public DashboardState dashboard = new DashboardState("", 0xFFFFFF00);
}
