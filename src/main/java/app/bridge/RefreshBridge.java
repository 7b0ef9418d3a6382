/*
 * Lets JavaScript trigger an action: execute passes an ActionRunnable built with this bridge to
 * MainThreadRunner for the main thread.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.ActionRunnable;

import storage.StorageHolder;
import app.threading.MainThreadRunner;

public final class RefreshBridge {
    public final StorageHolder app;

    public RefreshBridge(StorageHolder app) {
        this.app = app;
    }

    @JavascriptInterface
    public final void execute() {
        MainThreadRunner.runOnMainThread(new ActionRunnable(12, this));
    }
}
