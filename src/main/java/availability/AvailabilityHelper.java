/*
 * Builds the dialog shown for a Play services error code. resolutionIntent picks an intent that
 * can resolve the error, and showErrorDialog puts it behind an OK button that the host fragment
 * starts for a result.
 */
package availability;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import common.ErrorMessages;
import dispatch.HostFragment;
import dispatch.LifecycleHelper;

/** Play services availability errors and their dialogs (GoogleApiAvailability-like). */
public class AvailabilityHelper {
    public static final String PACKAGE = "com.google.android.gms";

    /** The intent that resolves an error code: the store page when missing or outdated, app settings when disabled. */
    public Intent resolutionIntent(int errorCode, Activity activity, String tag) {
        // Codes 1 and 2 both open the store page for the services package, code 3 opens its app
        // details screen, and every other code has no resolution and returns null.
        switch (errorCode) {
            case 1:
            case 2:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)).setPackage("com.android.vending");
            case 3:
                return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + PACKAGE));
            default:
                return null;
        }
    }

    /** Shows the error with a button that starts its resolution through the host (request code 2). */
    public void showErrorDialog(Activity activity, HostFragment fragment, int errorCode, LifecycleHelper cancelListener) {
        Intent intent = resolutionIntent(errorCode, activity, "d");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(ErrorMessages.messageFor(activity, errorCode));
        // Without a resolution intent the dialog shows only its message, with no button.
        if (intent != null) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> fragment.startForResult(intent, 2));
        }
        showDialog(activity, builder.create(), "GooglePlayServicesErrorDialog", cancelListener);
    }

    public static void showDialog(Activity activity, AlertDialog dialog, String tag, LifecycleHelper cancelListener) {
        // Cancelling the dialog, for example with back, reaches the LifecycleHelper passed in.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }
}
