/*
 * Validates and stores one URL. parse keeps only http or https results, and build returns the last
 * URL that was accepted.
 */
package app.http;

import java.net.MalformedURLException;
import java.net.URL;

/** Parses an http(s) URL, optionally against a base. */
public final class UrlBuilder {
    private URL url;

    public UrlBuilder parse(URL base, String input) {
        try {
            URL parsed = base != null ? new URL(base, input) : new URL(input);
            if (!parsed.getProtocol().equals("http") && !parsed.getProtocol().equals("https")) {
                throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + parsed.getProtocol() + "'");
            }
            url = parsed;
            return this;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid URL: " + input, e);
        }
    }

    public URL build() {
        return url;
    }
}
