/*
 * Page script can call execute only because of @JavascriptInterface; each call posts one action 15
 * that carries this bridge, with owner as the StorageHolder given at construction.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.ActionRunnable;

import app.threading.MainThreadRunner;

import storage.StorageHolder;

public final class ToggleVpnBridge {
    public final StorageHolder owner;

    public ToggleVpnBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final void execute() {
        // Same hand-off as the other task bridges: id 15 runs on the main thread, not the calling
        // thread.
        MainThreadRunner.runOnMainThread(new ActionRunnable(15, this));
    }
}
