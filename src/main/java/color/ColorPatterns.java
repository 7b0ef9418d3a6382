/*
 * Case-insensitive patterns for CSS rgb and rgba colours. Groups 1 to 3 capture channels of up to
 * three digits without range checks, and rgba's group 4 captures alpha such as 0.5 or .5.
 */
package color;

import kotlin.text.Regex;

/** CSS colour forms read from the web page: rgb(r, g, b) and rgba(r, g, b, a). */
public final class ColorPatterns {
    public static final Regex rgbRegex =
        new Regex("(?i)rgb\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)");
    public static final Regex rgbaRegex =
        new Regex("(?i)rgba\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d*\\.?\\d+)\\s*\\)");

    private ColorPatterns() {
    }
}
