/*
 * Parses a config colour, trimming spaces and adding a missing '#'; null, or any string that Color
 * rejects, gives black.
 */
package color;

import android.graphics.Color;

/** Turns a config colour string ("#RRGGBB", "#AARRGGBB", or without '#') into an ARGB int; black when unparsable. */
public final class ColorParser {
    private ColorParser() {
    }

    public static int parse(String value) {
        if (value == null) {
            return Color.BLACK;
        }
        String hex = value.trim();
        try {
            // For example, " ff0000 " becomes "#ff0000", which is opaque red because six digits
            // imply full alpha.
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
