/*
 * Wraps a map of event payloads. get returns null for an absent key, and the map passed in is
 * stored without copying.
 */
package app.event;

import java.util.Map;

/** A server event's payloads by key ("dialog_notification": NotificationEvent, "dialog_error": ErrorDialogEvent). */
public final class EventData {
    public final Map<String, Object> payloads;

    public EventData(Map<String, Object> payloads) {
        this.payloads = payloads;
    }

    public Object get(String key) {
        return payloads.get(key);
    }
}
