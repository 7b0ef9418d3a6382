/*
 * Checks NotificationDialog against a binding inflated directly, without any fragment. HTML in the
 * title and message shows as plain text. The primary button stays hidden until a click listener
 * exists. showLoading and showContent swap the text, footer and progress bar, and the close button
 * follows setCancelable. The dialog writes straight into the binding it was given, so the test
 * reads every view state from that same binding.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.upnetdtunnel.pro.R;

import o5.NotificationBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationDialogTest {
    @Test
    public void htmlTextButtonOnlyWithListenerLoadingStateAndCloseFollowsCancelable() {
        // The layout is inflated under an AppCompat theme wrapper so its themed attributes
        // resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
        NotificationBinding binding = NotificationBinding.inflate(LayoutInflater.from(context), null);
        NotificationDialog dialog = new NotificationDialog(context, binding);
        dialog.setTitle("<b>Update</b>");
        dialog.setMessage("a &amp; b");
        dialog.setButtonText("Open");
        assertEquals("Update", binding.titleText.getText().toString());
        assertEquals("a & b", binding.dialogContentText.getText().toString());
        // Button text alone leaves the button hidden; only the listener set below makes it
        // visible.
        assertEquals(View.GONE, binding.primaryButton.getVisibility());
        dialog.setButtonClickListener(v -> { });
        assertEquals(View.VISIBLE, binding.primaryButton.getVisibility());

        dialog.showLoading();
        assertEquals(View.GONE, binding.dialogContentText.getVisibility());
        assertEquals(View.GONE, binding.dialogFooter.getVisibility());
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        dialog.showContent();
        assertEquals(View.VISIBLE, binding.dialogContentText.getVisibility());
        assertEquals(View.GONE, binding.progressBar.getVisibility());

        // The dialog is shown first so the close click below has a showing dialog to dismiss.
        dialog.show();
        dialog.setCancelable(false);
        assertEquals(View.GONE, binding.closeDialogButton.getVisibility());
        dialog.setCancelable(true);
        assertTrue(dialog.isShowing());
        binding.closeDialogButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
