/*
 * Pairs a connection's error code with the pending intent that may resolve it; both are fixed at
 * construction.
 */
package availability;

import android.app.PendingIntent;

/** Result of a Play services connection: 0 is success, 18 means the service is updating. */
public final class ConnectionOutcome {
    public final int errorCode;
    public final PendingIntent resolution;

    public ConnectionOutcome(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }
}
