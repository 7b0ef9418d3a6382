/*
 * An immutable pair of outcome and client id; LifecycleHelper uses -1 when no id was saved.
 */
package dispatch;

import availability.ConnectionOutcome;

/** A failed connection result with the id of the client it failed for. */
public final class ResultHolder {
    public final ConnectionOutcome result;
    public final int clientId;

    public ResultHolder(ConnectionOutcome result, int clientId) {
        this.result = result;
        this.clientId = clientId;
    }
}
