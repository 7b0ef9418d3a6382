/*
 * An immutable triple of strings stored as passed; nothing checks them for null or empty values.
 */
package model;

/** Stored login credentials. */
public final class Credentials {
    public final String username;
    public final String password;
    public final String uuid;

    public Credentials(String username, String password, String uuid) {
        this.username = username;
        this.password = password;
        this.uuid = uuid;
    }
}
