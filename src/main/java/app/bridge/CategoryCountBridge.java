/*
 * Gives JavaScript in a WebView the number of categories in the view model's current snapshot. It
 * returns -1 when there is no snapshot or category list, which a page can tell apart from an empty
 * list's 0.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import storage.StorageHolder;
import app.snapshot.ConfigSnapshot;
import app.viewmodel.ConfigViewModel;

import java.util.List;

public final class CategoryCountBridge {
    public final StorageHolder app;

    public CategoryCountBridge(StorageHolder app) {
        this.app = app;
    }

    @JavascriptInterface
    public final int execute() {
        ConfigSnapshot snapshot = (ConfigSnapshot) ((ConfigViewModel) app.viewModel).snapshot.getValue();
        List categories = snapshot != null ? snapshot.categories : null;
        return categories != null ? categories.size() : -1;
    }
}
