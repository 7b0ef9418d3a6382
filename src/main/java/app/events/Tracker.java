/*
 * Counts hotspot enable requests in a static field and logs each request at info level under the
 * tag Tracker.
 */
package app.events;

import android.util.Log;

/** Usage events: report() records a hotspot enable request. */
public final class Tracker {
    /** How many requests were reported in this run. */
    public static volatile int reports;

    private Tracker() {
    }

    public static void report() {
        reports++;
        Log.i("Tracker", "hotspot_enable_request");
    }
}
