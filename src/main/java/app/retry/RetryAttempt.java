package app.retry;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Kind 9: the views of R.layout.item_logger (root row and its logMessageText). */
public final class RetryAttempt {
    public final Object root;
    public final int kind;
    public final Object message;

    public RetryAttempt(LinearLayout root, int kind, TextView message) {
        this.root = root;
        this.kind = kind;
        this.message = message;
    }
}
