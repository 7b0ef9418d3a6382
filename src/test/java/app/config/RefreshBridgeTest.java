/*
 * Checks that RefreshBridge, given a StorageHolder wrapping a ConfigViewModel, reloads the config
 * list through that view model's repository. The repository is set by field assignment before the
 * bridge runs. The test waits for the view model's snapshot, then reads the category count back
 * through CategoryCountBridge, which must see the 3 categories served.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.bridge.CategoryCountBridge;
import app.bridge.RefreshBridge;
import app.viewmodel.ConfigViewModel;

import configapi.ConfigServiceGrpc;

import crypto.CryptoService;

import device.DeviceNetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import storage.StorageHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshBridgeTest extends ApiTestBase {
    @Test
    public void refreshLoadsTheConfigListAgain() throws Exception {
        ConfigViewModel viewModel = new ConfigViewModel();
        CryptoService crypto = new CryptoService();
        viewModel.repository = new ConfigRepositoryV3(ConfigServiceGrpc.newBlockingStub(intercepted), mmkv, new NativeBridge(), new AssetPayloadLoader(context),
                new DeviceNetworkHolder(new DeviceNetworkInfo(context)), new ConfigParser(crypto), crypto);
        StorageHolder holder = new StorageHolder(viewModel);
        new RefreshBridge(holder).execute();
        // Waits up to 100 × 50 ms, idling the main looper so a snapshot posted by the reload is
        // delivered before the count is read.
        for (int i = 0; i < 100 && viewModel.snapshot.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, new CategoryCountBridge(holder).execute());
    }
}
