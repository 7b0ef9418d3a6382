/*
 * Checks that a config picked in the list is still selected in a new ConfigViewModel. loaded()
 * wires a view model to a ConfigRepositoryV3 over the base class's intercepted gRPC channel and
 * mmkv store, starts a load and waits for the snapshot. The test then clicks a bound config card
 * and loads a second view model over the same store. Finally it compares the selected ids.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ConfigItem;
import app.adapter.ConfigListAdapter;
import app.config.ApiTestBase;
import app.config.AssetPayloadLoader;
import app.config.ConfigParser;
import app.config.ConfigRepositoryV3;
import app.config.DeviceNetworkHolder;
import app.config.NativeBridge;
import app.model.Config;
import app.snapshot.ConfigSnapshot;

import com.upnetdtunnel.pro.R;

import configapi.ConfigServiceGrpc;

import crypto.CryptoService;

import device.DeviceNetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfigSelectionTest extends ApiTestBase {
    private ConfigViewModel loaded() throws InterruptedException {
        CryptoService crypto = new CryptoService();
        ConfigViewModel viewModel = new ConfigViewModel();
        viewModel.repository = new ConfigRepositoryV3(ConfigServiceGrpc.newBlockingStub(intercepted), mmkv, new NativeBridge(),
                new AssetPayloadLoader(context), new DeviceNetworkHolder(new DeviceNetworkInfo(context)), new ConfigParser(crypto), crypto);
        viewModel.load(false);
        // Polls up to 1000 times at 10 ms intervals, about 10 s in all. Each round idles the main
        // looper so that values posted from the loading work reach snapshot.
        for (int i = 0; i < 1000 && viewModel.snapshot.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One last idle delivers anything still queued after the snapshot arrived.
        ShadowLooper.idleMainLooper();
        return viewModel;
    }

    @Test
    public void aTappedConfigIsStillSelectedAfterARestart() throws Exception {
        ConfigViewModel before = loaded();
        ConfigSnapshot snapshot = (ConfigSnapshot) before.snapshot.getValue();
        Config chosen = snapshot.configs.get(1);
        ConfigListAdapter adapter = new ConfigListAdapter(before);
        adapter.items.add(new ConfigItem(snapshot.categories.get(0), chosen));
        // View type 2 gives a holder whose item view contains the configCard clicked below.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 2);
        adapter.onBindViewHolder(holder, 0);
        ((View) holder.itemView.findViewById(R.id.configCard)).performClick();

        // The fresh view model can only know the choice from stored state, so equal ids show that
        // the click was persisted.
        ConfigViewModel after = loaded();
        assertEquals(chosen.id, ((Config) after.selectedConfig.getValue()).id);
    }
}
