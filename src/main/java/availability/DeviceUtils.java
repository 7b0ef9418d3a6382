/*
 * Tells whether Play services is being installed or updated by scanning the package installer's
 * sessions.
 */
package availability;

import android.content.Context;
import android.content.pm.PackageInstaller;

/** Play services device checks. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True while an install session for Google Play services is open. */
    public static boolean isServiceUpdating(Context context) {
        // Any session whose app package matches counts, whatever its progress; with no match the
        // method returns false.
        for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if (AvailabilityHelper.PACKAGE.equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }
}
