/*
 * Opens LogViewerFragment from MainActivity's log button and checks that it lists log lines and
 * that its clear, copy, export and close buttons work. open() seeds the AppViewModel's log holder
 * before the click, so the dialog starts with those lines. The first test shows that lines logged
 * through VpnController's logger and a new AppLogger both reach the list, and that clear empties
 * the holder, AppLog.store and the adapter together. Teardown destroys the activity because the
 * app's sources are static.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.vpn.VpnController;
import app.viewmodel.AppViewModel;

import com.quatanix.presentation.ui.MainActivity;

import com.upnetdtunnel.pro.R;

import log.AppLog;
import log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogViewerFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private LogViewerFragment fragment;
    private AppViewModel viewModel;

    @After
    public void close() {
        controller.pause().stop().destroy(); // the app's sources are static: no observer outlives its test
    }

    private void open(String... lines) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        viewModel = activity.appViewModel();
        viewModel.logHolder.entries.setValue(new ArrayList<>(Arrays.asList(lines)));
        activity.getViews().logActionButton.performClick();
        ShadowLooper.idleMainLooper();
        fragment = (LogViewerFragment) activity.getSupportFragmentManager().findFragmentByTag(LogViewerFragment.class.getName());
        assertTrue(fragment.dialog.isShowing());
    }

    private void click(int id) {
        // Idles up to one second of looper time before each click, so work posted by earlier steps
        // runs before the button acts.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        fragment.requireView().findViewById(id).performClick();
    }

    @Test
    public void showsTheAppsLogLinesAndClearEmptiesThem() {
        open();
        // AppLog.store is static; clearing it after open keeps earlier lines out, so only the two
        // logged here are counted.
        AppLog.store.clear();
        VpnController.INSTANCE.getLogger().log("<b>Connecting</b>");
        new AppLogger().log("Connected");
        RecyclerView list = fragment.requireView().findViewById(R.id.logRecyclerView);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        // The first line was logged as "<b>Connecting</b>" and shows as "Connecting", so the row
        // renders the HTML instead of showing the tags.
        assertEquals("Connecting", ((TextView) list.getChildAt(0).findViewById(R.id.logMessageText)).getText().toString());

        click(R.id.clearLogButton);
        assertTrue(((List) viewModel.logHolder.entries.getValue()).isEmpty());
        assertTrue(AppLog.store.all().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void copyPutsTheLogOnTheClipboardAndCloseCloses() {
        open("one", "two");
        click(R.id.copyLogButton);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy joins the lines with "\n" into one clipboard item.
        assertEquals("one\ntwo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.closeLogButton);
        assertFalse(fragment.dialog.isShowing());
    }

    @Test
    public void exportSharesTheLogAsAFile() throws Exception {
        open("one", "two");
        click(R.id.exportLogButton);
        // Export starts a chooser whose wrapped intent is ACTION_SEND with the file as its stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.upnetdtunnel.pro.logs/logs/log.txt", uri.toString());
        // The shared file lives under the cache dir at logs/log.txt and holds the same "\n"-joined
        // text as the clipboard copy.
        byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(activity.getCacheDir(), "logs/log.txt").toPath());
        assertEquals("one\ntwo", new String(bytes, "UTF-8"));
    }
}
