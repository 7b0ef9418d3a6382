/*
 * Holds the log; ensureInitialized throws IllegalStateException when given a null log, so callers
 * fail early.
 */
package analytics;

/** Measurement service holder; its log must exist before use. */
public final class AnalyticsService {
    public final AnalyticsLog log;

    public AnalyticsService(AnalyticsLog log) {
        this.log = log;
    }

    public static void ensureInitialized(AnalyticsLog log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
