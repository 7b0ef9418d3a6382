/*
 * @JavascriptInterface makes execute callable from the page's script. execute returns once the
 * ActionRunnable is posted, and that runnable receives this bridge, whose owner field it can read.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.ActionRunnable;

import app.threading.MainThreadRunner;

import storage.StorageHolder;

public final class LoadSettingsBridge {
    public final StorageHolder owner;

    public LoadSettingsBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final void execute() {
        // Page script runs this off the UI thread, so id 21 is posted to the main thread.
        MainThreadRunner.runOnMainThread(new ActionRunnable(21, this));
    }
}
