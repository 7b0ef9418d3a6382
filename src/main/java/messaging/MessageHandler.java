/*
 * onMessage turns each message Bundle into one EventData on notices.current; a missing title, body
 * or image becomes an empty string rather than null.
 */
package messaging;

import android.os.Bundle;

import app.event.EventData;
import app.model.NotificationEvent;
import app.viewmodel.NoticeHolder;

import java.util.Collections;

/** Hands the push messages that DtFirebaseMessagingService receives to the notices the notification dialog shows. */
public final class MessageHandler {
    public final NoticeHolder notices;

    public MessageHandler(NoticeHolder notices) {
        this.notices = notices;
    }

    /** A message's notification part (title, HTML body, image URL) as a 'dialog_notification' event. */
    public void onMessage(Bundle data) {
        NotificationEvent event = new NotificationEvent(data.getString("gcm.notification.title", ""),
            data.getString("gcm.notification.body", ""), data.getString("gcm.notification.image", ""));
        // postValue allows calls from any thread; a second post before delivery replaces the
        // first.
        notices.current.postValue(new EventData(Collections.singletonMap("dialog_notification", event)));
    }
}
