package color;

import android.graphics.Color;

/** Hex colour ("#RRGGBB", "#AARRGGBB", with or without '#') to an ARGB int. */
public final class ColorParser {
    private ColorParser() {
    }

    public static int parse(String hex) {
        String value = hex.trim();
        return Color.parseColor(value.startsWith("#") ? value : "#" + value);
    }
}
