/*
 * Page script that calls execute gets control back right after the post; action 18 runs later with
 * this bridge, whose public owner is the StorageHolder passed in.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.ActionRunnable;

import app.threading.MainThreadRunner;

import storage.StorageHolder;

public final class ShowLoggerBridge {
    public final StorageHolder owner;

    public ShowLoggerBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final void execute() {
        // Page script runs this off the UI thread, so id 18 is posted to the main thread.
        MainThreadRunner.runOnMainThread(new ActionRunnable(18, this));
    }
}
