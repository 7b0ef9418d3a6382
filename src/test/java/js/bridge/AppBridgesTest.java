/*
 * Checks the bridges that read app state through a StorageHolder wrapped around a real
 * AppViewModel. Each test sets LiveData or the log store directly and compares the strings a new
 * bridge returns: log entries as JSON, status and enabled text with their defaults, and task
 * fields passed through unchanged.
 */
package js.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.callback.EntrySource;
import app.viewmodel.AppViewModel;

import entry.Entry;

import model.TaskRecord;
import model.VpnStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.StorageHolder;

@RunWith(RobolectricTestRunner.class)
public class AppBridgesTest {
    private final AppViewModel viewModel = new AppViewModel(RuntimeEnvironment.getApplication());
    private final StorageHolder holder = new StorageHolder(viewModel);

    @Test
    public void logEntriesAsJsonThenCleared() {
        new ClearEntriesBridge(holder).execute(); // the app log may hold other tests' lines
        ((EntrySource) viewModel.entries.source).logStore.add(new Entry(5L, "connected"));
        assertEquals("[{\"5\":\"connected\"}]", new EntriesJsonBridge(holder).execute());
        new ClearEntriesBridge(holder).execute();
        assertEquals("[]", new EntriesJsonBridge(holder).execute());
    }

    @Test
    public void statusAndEnabledStateDefaultWhenUnset() {
        // With vpnStatus never set, both bridges fall back to INACTIVE and DISABLED.
        assertEquals("INACTIVE", new StatusBridge(holder).execute());
        assertEquals("DISABLED", new EnabledStateBridge(holder).execute());
        viewModel.vpnStatus.setValue(new VpnStatus(true, "CONNECTED"));
        assertEquals("CONNECTED", new StatusBridge(holder).execute());
        assertEquals("ENABLED", new EnabledStateBridge(holder).execute());
        // A status with no text and a false flag also gives INACTIVE and DISABLED.
        viewModel.vpnStatus.setValue(new VpnStatus(false, null));
        assertEquals("INACTIVE", new StatusBridge(holder).execute());
        assertEquals("DISABLED", new EnabledStateBridge(holder).execute());
    }

    @Test
    public void lastErrorAndCurrentRecordPassThrough() {
        // Unset error and task values come back as null, not as empty strings.
        assertNull(new LastErrorBridge(holder).execute());
        assertNull(new RecordCaptionBridge(holder).execute());
        viewModel.tasks.lastError.setValue("timeout");
        viewModel.tasks.currentTask.setValue(new TaskRecord("cap", "data", "extra"));
        assertEquals("timeout", new LastErrorBridge(holder).execute());
        assertEquals("cap", new RecordCaptionBridge(holder).execute());
        assertEquals("data", new RecordDataBridge(holder).execute());
        assertEquals("extra", new RecordExtraBridge(holder).execute());
    }
}
