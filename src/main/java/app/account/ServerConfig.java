/*
 * Two-level immutable holder: ServerConfig wraps one Account of username and uuid. Every field is
 * final and stored unchecked, so nulls pass straight through.
 */
package app.account;

/** The account the API server knows for this user. */
public final class ServerConfig {
    public final Account account;

    public ServerConfig(Account account) {
        this.account = account;
    }

    public static final class Account {
        public final String username;
        public final String uuid;

        public Account(String username, String uuid) {
            this.username = username;
            this.uuid = uuid;
        }
    }
}
