/*
 * Holder without logic: the client is fixed at construction, while closed and currentCall are
 * public fields set and read from outside.
 */
package app.socket;

import app.call.HttpCall;
import app.call.HttpClient;

/** Fetches the page behind a web-socket URL over HTTP(S); the last call is kept. */
public final class WebSocketFetcher {
    public final HttpClient client;
    public boolean closed;
    public HttpCall currentCall;

    public WebSocketFetcher(HttpClient client) {
        this.client = client;
    }
}
