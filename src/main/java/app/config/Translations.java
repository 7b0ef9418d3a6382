/*
 * Static holder for the current table: load swaps in a new one and signals, get resolves a key
 * against whichever table is current, and format runs String.format on get's text.
 */
package app.config;

import android.text.Html;

import app.observe.Signal;

import repository.TextConfig;

/** The app's one text table: texts by TextKey from the loaded TextConfig, else each key's default. */
public final class Translations {
    /**
     * Volatile so that a table stored by load on one thread is seen by get on any other thread; it
     * is null until the first load.
     */
    private static volatile TextConfig table;

    private Translations() {}

    /** Takes a newly loaded table and tells the views. */
    public static void load(TextConfig texts) {
        // Stored before the signal, so listeners that react by calling get already see the new
        // table.
        table = texts;
        Signal.INSTANCE.notifyLoaded();
    }

    public static Text get(TextKey key) {
        // Read once into a local, so the null check and the lookup use the same table even if load
        // runs meanwhile.
        TextConfig texts = table;
        String text = texts != null ? texts.get(key.key) : null;
        return new Text(text != null ? text : key.defaultText);
    }

    /** The key's text with the arguments put in its format placeholders. */
    public static Text format(TextKey key, Object... args) {
        return new Text(String.format(get(key).text, args));
    }

    /** One text: plain, or styled from its HTML markup. */
    public static final class Text {
        public final String text;

        public Text(String text) {
            this.text = text;
        }

        public CharSequence styledText() {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
    }
}
