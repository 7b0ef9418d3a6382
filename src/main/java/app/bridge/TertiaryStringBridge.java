/*
 * Lets JavaScript read the settings view model's uuid field and pass new values onward. get
 * returns the field's value directly, while set hands the value and this bridge to a TaskLambda
 * run through MainThreadRunner.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import app.task.TaskLambda;
import app.threading.MainThreadRunner;
import app.viewmodel.SettingsViewModel;

import storage.StorageHolder;

public final class TertiaryStringBridge {
    public final StorageHolder host;

    public TertiaryStringBridge(StorageHolder host) {
        this.host = host;
    }

    @JavascriptInterface
    public final String get() {
        return (String) ((SettingsViewModel) host.viewModel).uuidField.getValue();
    }

    @JavascriptInterface
    public final void set(String value) {
        MainThreadRunner.runOnMainThread(new TaskLambda(this, 8, value));
    }
}
