/*
 * Maps a connection error code to a localized message with the app name formatted in.
 */
package common;

import android.content.Context;

import com.upnetdtunnel.pro.R;

/** Text for Play services connection error codes. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String messageFor(Context context, int errorCode) {
        String app = context.getString(R.string.app_name);
        // Codes 1, 2, 3 and 18 have their own strings, and every other code gets the unknown text.
        // For example, 18 gives gms_updating_text formatted with app_name.
        switch (errorCode) {
            case 1:
                return context.getString(R.string.gms_missing_text, app);
            case 2:
                return context.getString(R.string.gms_update_text, app);
            case 3:
                return context.getString(R.string.gms_disabled_text, app);
            case 18:
                return context.getString(R.string.gms_updating_text, app);
            default:
                return context.getString(R.string.gms_unknown_text, app);
        }
    }
}
