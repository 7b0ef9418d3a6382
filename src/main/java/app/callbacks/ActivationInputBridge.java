/*
 * Receives text from the page's JavaScript and forwards it to the main thread as a TaskLambda,
 * together with this bridge.
 */
package app.callbacks;

import android.webkit.JavascriptInterface;

import app.task.TaskLambda;
import app.threading.MainThreadRunner;

import storage.StorageHolder;

/** JS bridge of the activation page; TaskLambda kind 5 hands its entered text to the activation view model. */
public final class ActivationInputBridge {
    public final StorageHolder host;

    public ActivationInputBridge(StorageHolder host) {
        this.host = host;
    }

    @JavascriptInterface
    public final void set(String value) {
        // WebView calls JavascriptInterface methods on a background thread of its own, so the
        // value is posted to the main thread before use.
        MainThreadRunner.runOnMainThread(new TaskLambda(this, 5, value));
    }
}
