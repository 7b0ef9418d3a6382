/*
 * Hands page JavaScript the view model's last error string unchanged, so the script receives null
 * whenever getValue yields null.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import storage.StorageHolder;

import app.viewmodel.AppViewModel;

public final class LastErrorBridge {
    public final StorageHolder owner;

    public LastErrorBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final String execute() {
        return (String) ((AppViewModel) this.owner.viewModel).tasks.lastError.getValue();
    }
}
