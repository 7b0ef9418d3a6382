/*
 * Writes measurement messages to the Android log under tag FA; the verbose channel prints each one
 * as "message: value" at verbose priority.
 */
package analytics;

import android.util.Log;

/** Measurement log with its verbose channel. */
public final class AnalyticsLog {
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object value) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
