/*
 * Process-wide flag, false at start, held in a static AtomicBoolean shared across threads.
 */
package settings;

import java.util.concurrent.atomic.AtomicBoolean;

/** App-wide switches. */
public final class AppSettings {
    public static final AtomicBoolean notificationsDisabled = new AtomicBoolean(false);

    private AppSettings() {
    }
}
