/*
 * Collects mutable request parts, whose url starts null and must be set before HttpRequest copies
 * it; kind is fixed at construction.
 */
package app.net;

import java.net.URL;

/** Parts of a request being built (kind 19: a GET request builder). */
public final class HttpHolder {
    public final int kind;
    public URL url;

    public HttpHolder(int kind) {
        this.kind = kind;
    }
}
