/*
 * Checks that a string set through PrimaryStringBridge lands both in the settings view model and
 * in the MMKV-backed credential store.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.CredentialStore;
import app.viewmodel.SettingsViewModel;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.StorageHolder;

@RunWith(RobolectricTestRunner.class)
public class StringBridgesTest {
    /** Text the page sets reaches the settings field and the credential store (TaskLambda 6). */
    @Test
    public void setTextReachesFieldAndStore() {
        // MMKV must be initialized before defaultMMKV can be used.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        CredentialStore credentials = new CredentialStore(MMKV.defaultMMKV());
        PrimaryStringBridge bridge = new PrimaryStringBridge(new StorageHolder(new SettingsViewModel(credentials)));
        bridge.set("alice");
        // Idling the main looper lets any write the bridge posted there finish before the values
        // are read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice", bridge.get());
        assertEquals("alice", credentials.getCredentials().username);
    }
}
