/*
 * Holds two CharSequence fields set once in the constructor, so styled text can be passed without
 * first turning it into a String.
 */
package app.model;

/** An error for the error dialog: title and message as HTML. */
public final class ErrorDialogEvent {
    public final CharSequence title;
    public final CharSequence message;

    public ErrorDialogEvent(CharSequence title, CharSequence message) {
        this.title = title;
        this.message = message;
    }
}
