/*
 * Loads config data from the test API server through ConfigRepositoryV3 and checks what the config
 * bridges report before and after loading. Every bridge reads through one StorageHolder over the
 * view model, so a load or a selection made through one bridge is seen by all the others.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.bridge.CategoryCountBridge;
import app.bridge.CategoryListBridge;
import app.bridge.ConfigJsonBridge;
import app.bridge.ConfigVersionBridge;
import app.bridge.SelectBridge;
import app.viewmodel.ConfigViewModel;

import configapi.ConfigServiceGrpc;

import crypto.CryptoService;

import device.DeviceNetworkInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import storage.StorageHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigBridgesTest extends ApiTestBase {
    @Test
    public void snapshotLoadsFromServerAndBridgesReadIt() throws Exception {
        ConfigViewModel viewModel = new ConfigViewModel();
        CryptoService crypto = new CryptoService();
        viewModel.repository = new ConfigRepositoryV3(ConfigServiceGrpc.newBlockingStub(intercepted), mmkv, new NativeBridge(), new AssetPayloadLoader(context),
                new DeviceNetworkHolder(new DeviceNetworkInfo(context)), new ConfigParser(crypto), crypto);
        StorageHolder holder = new StorageHolder(viewModel);
        // Before any load, -1 from the count bridge and null from the list bridge show that no
        // snapshot exists yet.
        assertEquals(-1, new CategoryCountBridge(holder).execute());
        assertNull(new CategoryListBridge(holder).execute());

        // load finishes asynchronously, so the loop waits up to 100 turns of 50 ms, about 5
        // seconds, and idles the main looper each turn so posted results reach the snapshot.
        viewModel.load(true);
        for (int i = 0; i < 100 && viewModel.snapshot.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, new CategoryCountBridge(holder).execute());
        JSONArray groups = new JSONArray(new CategoryListBridge(holder).execute());
        assertEquals(3, groups.length());
        assertEquals("Free", groups.getJSONObject(0).getString("name"));
        assertEquals(2, groups.getJSONObject(0).getJSONArray("items").length());
        assertEquals(3, new ConfigVersionBridge(holder).execute());

        // With nothing selected the JSON bridge yields null; after id 20 is selected it returns
        // that config's fields under snake_case keys.
        assertNull(new ConfigJsonBridge(holder).execute());
        new SelectBridge(holder).execute(20);
        assertEquals("{\"id\":20,\"category_id\":2,\"name\":\"Premium Proxy\",\"description\":\"SSH through a proxy\",\"mode\":\"PROXY\",\"sorter\":1,\"icon\":\"\"}",
                new ConfigJsonBridge(holder).execute());
    }
}
