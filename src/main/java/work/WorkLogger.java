/*
 * Offers one shared instance through get; debug writes straight to Android's Log at debug level
 * under the given tag.
 */
package work;

import android.util.Log;

/** WorkManager's logger. */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
