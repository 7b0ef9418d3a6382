/*
 * Passes a config id from JavaScript to an IndexedAction built with this bridge, run on the main
 * thread through MainThreadRunner.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import app.actions.IndexedAction;
import app.threading.MainThreadRunner;

import storage.StorageHolder;

public final class SelectBridge {
    public final StorageHolder app;

    public SelectBridge(StorageHolder app) {
        this.app = app;
    }

    @JavascriptInterface
    public final void execute(int configId) {
        MainThreadRunner.runOnMainThread(new IndexedAction(this, configId, 1));
    }
}
