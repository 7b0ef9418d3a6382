/*
 * execute is exposed to page script and only posts action 17 with this bridge; the script gets no
 * return value or error from it.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.ActionRunnable;

import app.threading.MainThreadRunner;

import storage.StorageHolder;

public final class StopVpnBridge {
    public final StorageHolder owner;

    public StopVpnBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final void execute() {
        // Page script runs this off the UI thread, so id 17 is posted to the main thread.
        MainThreadRunner.runOnMainThread(new ActionRunnable(17, this));
    }
}
