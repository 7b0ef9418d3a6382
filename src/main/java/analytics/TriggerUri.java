/*
 * Holds one URI string for the trigger queue.
 */
package analytics;

/** A trigger URI waiting to be registered. */
public final class TriggerUri {
    public final String uri;

    public TriggerUri(String uri) {
        this.uri = uri;
    }
}
