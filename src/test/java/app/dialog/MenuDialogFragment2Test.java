package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.config.AppConfig;
import app.control.DeviceState;
import app.events.Tracker;
import app.observe.Sources;
import app.presentation.MenuAction;
import app.tunnel.AirplaneModeCommand;
import app.viewmodel.AppViewModel;

import com.upnetdtunnel.pro.R;

import event.SingleEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogFragment2Test {
    private FragmentActivity activity;
    private MenuDialogFragment2 fragment;
    private AppViewModel viewModel;

    private void open(DeviceState state) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        fragment = new MenuDialogFragment2();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "menu").commitNow();
        viewModel = fragment.getViewModel();
        if (state != null) {
            viewModel.deviceState.setValue(state);
        }
        viewModel.session.status.setValue(new SingleEvent(MenuAction.ShowMenu));
        ShadowLooper.idleMainLooper();
    }

    private Intent press(int id) throws InterruptedException {
        fragment.dialog.findViewById(id).performClick();
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void showMenuOpensTheMenuThemedFromTheAppConfigAndCloseCloses() {
        open(null);
        assertTrue(fragment.dialog.isShowing());
        Map<String, String> entries = new HashMap<>();
        entries.put("card_background", "#112233");
        entries.put("text_color", "#445566");
        entries.put("icon_color", "#778899");
        entries.put("item_background", "#AABBCC");
        Sources.primary.setValue(new AppConfig(entries));
        ShadowLooper.idleMainLooper();
        assertEquals(Color.parseColor("#112233"), ((CardView) fragment.dialog.findViewById(R.id.menuDialogCard)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#AABBCC"), ((CardView) fragment.dialog.findViewById(R.id.clean_app)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#445566"), ((TextView) fragment.dialog.findViewById(R.id.hotspot_description_text)).getCurrentTextColor());

        fragment.dialog.findViewById(R.id.closeMenuButton).performClick();
        assertFalse(fragment.dialog.isShowing());
    }

    @Test
    public void hotspotEnablesWhenOffAndDisablesWhenOn() throws Exception {
        open(new DeviceState(false, null));
        int reports = Tracker.reports;
        Intent enable = press(R.id.hotspot);
        assertEquals("com.android.settings.TetherSettings", enable.getComponent().getClassName());
        assertTrue(enable.getBooleanExtra("enable", false));
        assertEquals(8578, viewModel.getController().hotspot.requestCode);
        assertEquals(reports + 1, Tracker.reports);

        viewModel.deviceState.setValue(new DeviceState(true, null));
        Intent disable = press(R.id.hotspot);
        assertFalse(disable.getBooleanExtra("enable", true));
        assertEquals(reports + 1, Tracker.reports);
    }

    @Test
    public void airplaneModeGoesThroughTheServiceWhenConnectedElseTheSettingsScreen() throws Exception {
        open(new DeviceState(null, true));
        viewModel.getController().airplaneService.connected = false;
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, press(R.id.airplane_mode).getAction());

        List<AirplaneModeCommand> sent = new ArrayList<>();
        viewModel.getController().airplaneService.connected = true;
        viewModel.getController().airplaneService.sender = command -> sent.add(command);
        assertNull(press(R.id.airplane_mode));
        assertFalse(sent.get(0).enable);

        viewModel.deviceState.setValue(new DeviceState(null, false));
        assertNull(press(R.id.airplane_mode));
        assertTrue(sent.get(1).enable);
    }

    @Test
    public void systemScreenRowsOpenTheirScreensAndCleanAppCleansTheCache() throws Exception {
        open(null);
        assertEquals(Settings.ACTION_APN_SETTINGS, press(R.id.apn_settings).getAction());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, press(R.id.network_settings).getAction());
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, press(R.id.battery_optimization).getAction());

        File cached = new File(activity.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        fragment.dialog.findViewById(R.id.clean_app).performClick();
        assertFalse(cached.exists());
    }
}
