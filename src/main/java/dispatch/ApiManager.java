/*
 * reportFailure posts to the handler's own thread, with the client id in arg1, the outcome in obj
 * and 0 in arg2.
 */
package dispatch;

import android.os.Handler;

import availability.ConnectionOutcome;

/** Receives connection failures that were not resolved (GoogleApiManager-like); message 5 carries them. */
public class ApiManager {
    public final Handler handler;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }

    public void reportFailure(ConnectionOutcome result, int clientId) {
        handler.sendMessage(handler.obtainMessage(5, clientId, 0, result));
    }
}
