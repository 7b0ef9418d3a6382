package c8;

import androidx.core.text.HtmlCompat;

/** Text helpers. */
public final class c0_2 {
    private c0_2() {
    }

    /** The text with its HTML markup applied. */
    public static CharSequence n(CharSequence text) {
        return HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
