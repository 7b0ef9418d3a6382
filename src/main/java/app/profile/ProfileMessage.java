/*
 * An immutable title and message pair, fixed at construction and read from the public fields.
 */
package app.profile;

/** A message for the user from the account/profile calls, shown by the info dialog. */
public final class ProfileMessage {
    public final String title;
    public final String message;

    public ProfileMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
