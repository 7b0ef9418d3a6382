package app.callbacks;

import android.webkit.JavascriptInterface;

import app.host.ListenerHolder;
import app.task.TaskLambda;
import app.threading.MainThreadRunner;

/** JS: hands the entered activation text to the activation view model on the main thread. */
public final class ActivationInputBridge {
    public final ListenerHolder host;

    public ActivationInputBridge(ListenerHolder host) {
        this.host = host;
    }

    @JavascriptInterface
    public void set(String text) {
        MainThreadRunner.runOnMainThread(new TaskLambda(this, 5, text));
    }
}
