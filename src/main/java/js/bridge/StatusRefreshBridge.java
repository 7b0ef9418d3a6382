/*
 * The bridge holds only owner; each script call posts its own action 14 together with the bridge
 * and returns without waiting, so repeated calls are not merged into one.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.ActionRunnable;

import app.threading.MainThreadRunner;

import storage.StorageHolder;

public final class StatusRefreshBridge {
    public final StorageHolder owner;

    public StatusRefreshBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final void execute() {
        // Script calls arrive off the UI thread, so the work for id 14 is handed to the main
        // thread.
        MainThreadRunner.runOnMainThread(new ActionRunnable(14, this));
    }
}
