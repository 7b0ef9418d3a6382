/*
 * Keeps a logger row's views typed as Object, so callers cast root back to LinearLayout and
 * message to TextView; kind is stored as passed.
 */
package app.retry;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of R.layout.item_logger: the root row and its logMessageText. */
public final class ItemLoggerBinding {
    public final Object root;
    public final int kind;
    public final Object message;

    public ItemLoggerBinding(LinearLayout root, int kind, TextView message) {
        this.root = root;
        this.kind = kind;
        this.message = message;
    }
}
