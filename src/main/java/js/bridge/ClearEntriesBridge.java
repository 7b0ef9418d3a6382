/*
 * Lets page JavaScript in a WebView clear the stored entry log. The log is reached through the
 * holder's view model, which must be an AppViewModel, and it is the same log that
 * EntriesJsonBridge reads.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import app.callback.EntrySource;

import model.EntryStore;

import storage.StorageHolder;

import app.viewmodel.AppViewModel;

public final class ClearEntriesBridge {
    public final StorageHolder owner;

    public ClearEntriesBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final void execute() {
        EntryStore entries = ((AppViewModel) this.owner.viewModel).entries;
        ((EntrySource) entries.source).logStore.clear();
    }
}
