/*
 * Returns the current VPN status name to page JavaScript. It substitutes INACTIVE when either the
 * status or its name is null, so the script always receives a non-null string.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import model.VpnStatus;

import storage.StorageHolder;

import app.viewmodel.AppViewModel;

public final class StatusBridge {
    public final StorageHolder owner;

    public StatusBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final String execute() {
        VpnStatus vpnStatus = (VpnStatus) ((AppViewModel) this.owner.viewModel).vpnStatus.getValue();
        String statusName = vpnStatus != null ? vpnStatus.statusName : null;
        return statusName == null ? "INACTIVE" : statusName;
    }
}
