/*
 * Holds an immutable notification: two CharSequence texts and an image URL string, all set once in
 * the constructor and read straight from the public fields.
 */
package app.model;

/** A notification for the notification dialog: title and message as HTML, and an image URL (empty: no image). */
public final class NotificationEvent {
    public final CharSequence title;
    public final CharSequence message;
    public final String imageUrl;

    public NotificationEvent(CharSequence title, CharSequence message, String imageUrl) {
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
    }
}
