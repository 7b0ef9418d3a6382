/*
 * Holds the timeout that every HttpCall applies to connect and read, plus a Dispatcher whose deque
 * tracks running synchronous calls.
 */
package app.call;

import java.util.ArrayDeque;

/** An HTTP client and the dispatcher that lists its running calls. */
public final class HttpClient {
    public final Dispatcher dispatcher = new Dispatcher();
    public final int timeoutMillis;

    public HttpClient(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public static final class Dispatcher {
        public final ArrayDeque<HttpCall> runningSyncCalls = new ArrayDeque<>();

        /**
         * Synchronized on the dispatcher. Removal matches by identity because HttpCall doesn't
         * override equals, and a call that is not in the deque throws AssertionError.
         */
        public synchronized void finished(HttpCall call) {
            if (!runningSyncCalls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
    }
}
