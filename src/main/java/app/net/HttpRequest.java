/*
 * Builds an immutable GET request from an HttpHolder and refuses to build one when the holder's
 * url was never set.
 */
package app.net;

import java.net.URL;

/** A GET request for a URL. */
public final class HttpRequest {
    public final URL url;

    public HttpRequest(HttpHolder parts) {
        if (parts.url == null) {
            throw new IllegalStateException("url == null");
        }
        this.url = parts.url;
    }
}
