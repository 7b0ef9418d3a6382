/*
 * Opens DeviceMenuDialogFragment through MainActivity's menu button and checks its theming and the
 * action each row triggers. open() can set a DeviceState on the AppViewModel before the click, so
 * the menu already sees it when shown. press() clicks a row and polls the application's queue of
 * started activities, since a screen may start after the click returns. Tracker.reports and
 * Sources are static, so tests compare against values read at their own start. The airplane test
 * swaps the airplane service's connected flag and sender to capture commands.
 */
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
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.config.AppConfig;
import app.control.DeviceState;
import app.events.Tracker;
import app.model.Config;
import app.observe.Sources;
import app.tunnel.AirplaneModeCommand;
import ipc.IpcCommand;
import app.viewmodel.AppViewModel;
import app.viewmodel.ConfigViewModel;

import com.quatanix.presentation.ui.MainActivity;
import com.upnetdtunnel.pro.R;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceMenuDialogFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DeviceMenuDialogFragment fragment;
    private AppViewModel viewModel;

    @After
    public void close() {
        controller.pause().stop().destroy(); // the app's sources are static: no observer outlives its test
    }

    private void open(DeviceState state) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The activity has already added the fragment under its class name during setup, so it is
        // found before the menu opens.
        fragment = (DeviceMenuDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DeviceMenuDialogFragment.class.getName());
        viewModel = activity.appViewModel();
        if (state != null) {
            viewModel.deviceState.setValue(state);
        }
        activity.getViews().menuActionButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent press(int id) throws InterruptedException {
        fragment.dialog.findViewById(id).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Tries up to 300 times at 10 ms; null means no activity started, which the airplane test
        // expects when the command goes through the service.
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
        // Copies the current entries so every key other than the four colours keeps its value in
        // the new AppConfig.
        Map<String, String> entries = new HashMap<>(((AppConfig) Sources.appConfig.getValue()).entries);
        entries.put("card_background", "#112233");
        entries.put("text_color", "#445566");
        entries.put("icon_color", "#778899");
        entries.put("item_background", "#AABBCC");
        Sources.appConfig.setValue(new AppConfig(entries));
        ShadowLooper.idleMainLooper();
        // card_background colours the dialog card, item_background the row cards such as
        // clean_app, and text_color texts such as the hotspot description.
        assertEquals(Color.parseColor("#112233"), ((CardView) fragment.dialog.findViewById(R.id.menuDialogCard)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#AABBCC"), ((CardView) fragment.dialog.findViewById(R.id.clean_app)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#445566"), ((TextView) fragment.dialog.findViewById(R.id.hotspot_description_text)).getCurrentTextColor());

        fragment.dialog.findViewById(R.id.closeMenuButton).performClick();
        assertFalse(fragment.dialog.isShowing());
    }

    @Test
    public void hotspotEnablesWhenOffAndDisablesWhenOn() throws Exception {
        open(new DeviceState(false, null));
        // With the hotspot off, one press starts the tether settings screen with enable=true and
        // adds exactly one report. With it on, the second press sends enable=false and adds none.
        int reports = Tracker.reports;
        Intent enable = press(R.id.hotspot);
        assertEquals("com.android.settings.TetherSettings", enable.getComponent().getClassName());
        assertTrue(enable.getBooleanExtra("enable", false));
        assertEquals(8578, viewModel.getController().hotspot.requestCode);
        assertEquals(reports + 1, Tracker.reports);

        viewModel.deviceState.setValue(new DeviceState(true, null));
        Intent disable = press(R.id.hotspot);
        // A default of true makes a missing extra fail this check.
        assertFalse(disable.getBooleanExtra("enable", true));
        assertEquals(reports + 1, Tracker.reports);
    }

    @Test
    public void airplaneModeGoesThroughTheServiceWhenConnectedElseTheSettingsScreen() throws Exception {
        // Airplane mode is turned on in global settings before opening, since the menu reads it as
        // it opens and marks the row activated.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        open(null); // the menu reads the device's state as it opens
        assertTrue(fragment.dialog.findViewById(R.id.airplane_mode).isActivated());
        // While the service is not connected, the press falls back to the airplane-mode settings
        // screen.
        viewModel.getController().airplaneService.connected = false;
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, press(R.id.airplane_mode).getAction());

        List<AirplaneModeCommand> sent = new ArrayList<>();
        viewModel.getController().airplaneService.connected = true;
        viewModel.getController().airplaneService.sender = command -> sent.add(command);
        // Once connected, the command goes to the sender and no activity starts; with airplane
        // mode on, the first command asks to turn it off.
        assertNull(press(R.id.airplane_mode));
        assertFalse(sent.get(0).enable);

        // A DeviceState whose second value is false makes the next press send enable=true, so the
        // menu follows the live state over the setting read at open.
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
        // No looper idling happens between the click and this check, so the cache file is deleted
        // within the click itself.
        assertFalse(cached.exists());
    }

    @Test
    public void aSelectedConfigWithADescriptionShowsItsNoticeAndTheConnectingProgress() {
        open(null);
        // Resolves the activity-scoped ConfigViewModel the fragment uses, so the selection made
        // here reaches the notice dialog.
        ConfigViewModel configs = (ConfigViewModel) com.upnetdtunnel.pro.AppGlobals.activityViewModel(fragment, Reflection.getOrCreateKotlinClass(ConfigViewModel.class));
        configs.select(new Config(7, 1, "Frankfurt", "<b>Fast</b> server", "SSH", 0, ""));
        ShadowLooper.idleMainLooper();
        ConfigNoticeDialogFragment notice = (ConfigNoticeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfigNoticeDialogFragment.class.getName());
        // At start it asks the service side whether the voice-interaction service is ready; no settings screen opens.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(intent ->
            IpcCommand.ACTION.equals(intent.getAction()) && "VoiceInteraction".equals(intent.getStringExtra("command"))));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(notice.dialog.isShowing());
        assertEquals("Frankfurt", notice.binding.titleText.getText().toString());
        // The description "<b>Fast</b> server" is shown as "Fast server", so the notice renders
        // the HTML instead of showing the tags.
        assertEquals("Fast server", notice.binding.dialogContentText.getText().toString());

        IpcCommand.Starting.broadcast(activity, ""); // a service reports that it connects
        ShadowLooper.idleMainLooper();
        // The progress bar shows only after idling delivers the broadcast.
        assertEquals(View.VISIBLE, notice.binding.progressBar.getVisibility());
    }
}
