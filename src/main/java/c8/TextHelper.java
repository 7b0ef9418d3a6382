/*
 * Renders HTML for dialogs in legacy mode, where block elements are separated by blank lines.
 */
package c8;

import androidx.core.text.HtmlCompat;

/** Text helpers of the dialogs. */
public final class TextHelper {
    private TextHelper() {
    }

    /** HTML markup to styled text; null gives empty text. */
    public static CharSequence fromHtml(CharSequence text) {
        return HtmlCompat.fromHtml(text == null ? "" : text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
