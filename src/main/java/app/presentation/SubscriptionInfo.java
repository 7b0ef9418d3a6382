/*
 * Immutable subscription data; the int type is stored as given, with no set of allowed values
 * checked here.
 */
package app.presentation;

/** The account's subscription: its type, name and days left. */
public final class SubscriptionInfo {
    public final int type;
    public final String accountName;
    public final int remainingDays;

    public SubscriptionInfo(int type, String accountName, int remainingDays) {
        this.type = type;
        this.accountName = accountName;
        this.remainingDays = remainingDays;
    }
}
