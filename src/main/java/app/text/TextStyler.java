package app.text;

import android.text.Html;

/** Styles a log line: lines carry simple HTML (colours, bold) that becomes spans. */
public final class TextStyler {
    private TextStyler() {
    }

    public static CharSequence style(String line) {
        return Html.fromHtml(line == null ? "" : line, Html.FROM_HTML_MODE_LEGACY);
    }
}
