/*
 * Returns the data field of the view model's current task record to page JavaScript. It returns
 * null when no record is set, so the script must handle a missing value.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import model.TaskRecord;

import storage.StorageHolder;

import app.viewmodel.AppViewModel;

public final class RecordDataBridge {
    public final StorageHolder owner;

    public RecordDataBridge(StorageHolder storageHolder) {
        this.owner = storageHolder;
    }

    @JavascriptInterface
    public final String execute() {
        TaskRecord taskRecord = (TaskRecord) ((AppViewModel) this.owner.viewModel).tasks.currentTask.getValue();
        if (taskRecord != null) {
            return taskRecord.data;
        }
        return null;
    }
}
