/*
 * Lets JavaScript read the settings view model's username field and pass new values onward. get
 * returns the field's current value directly, while set hands the value and this bridge to a
 * TaskLambda run through MainThreadRunner.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import app.task.TaskLambda;
import app.threading.MainThreadRunner;
import app.viewmodel.SettingsViewModel;

import storage.StorageHolder;

public final class PrimaryStringBridge {
    public final StorageHolder host;

    public PrimaryStringBridge(StorageHolder host) {
        this.host = host;
    }

    @JavascriptInterface
    public final String get() {
        return (String) ((SettingsViewModel) host.viewModel).usernameField.getValue();
    }

    @JavascriptInterface
    public final void set(String value) {
        MainThreadRunner.runOnMainThread(new TaskLambda(this, 6, value));
    }
}
