/*
 * Reports to page JavaScript whether the current VPN status is enabled, as the string ENABLED or
 * DISABLED. A missing status also yields DISABLED, so the script never receives null.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import model.VpnStatus;

import storage.StorageHolder;

import app.viewmodel.AppViewModel;

public final class EnabledStateBridge {
    public final StorageHolder owner;

    public EnabledStateBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final String execute() {
        VpnStatus vpnStatus = (VpnStatus) ((AppViewModel) this.owner.viewModel).vpnStatus.getValue();
        if (vpnStatus != null) {
            boolean enabled = vpnStatus.enabled;
            if (enabled) {
                return "ENABLED";
            }
            return "DISABLED";
        }
        return "DISABLED";
    }
}
