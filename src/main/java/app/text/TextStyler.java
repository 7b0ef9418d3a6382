/*
 * Static helper that turns HTML-marked log lines into styled text; an instance only carries a page
 * count.
 */
package app.text;

import android.text.Html;

/** Styles a log line: lines carry simple HTML (colours, bold) that becomes spans. */
public final class TextStyler {
    /** Pages a pager keeps styled (PagerFactory's shared one). */
    public int pages;

    private TextStyler() {
    }

    public TextStyler(int pages) {
        this.pages = pages;
    }

    public static CharSequence style(String line) {
        // A null line is treated as empty, giving empty text rather than an exception.
        return Html.fromHtml(line == null ? "" : line, Html.FROM_HTML_MODE_LEGACY);
    }
}
