/*
 * Maps a long-pressed row back to its log line through the holder's current adapter position, then
 * puts that line on the system clipboard under the label "log".
 */
package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/** A long press on a log line copies that line to the clipboard. */
public final class LogLongClickListener implements View.OnLongClickListener {
    public final LogViewHolder holder;
    public final LogAdapter adapter;

    public LogLongClickListener(LogViewHolder holder, LogAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The position is read at press time because rows can move; RecyclerView gives NO_POSITION
        // (-1) for a holder that is no longer bound.
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || position >= adapter.entries.size()) {
            // A position of -1 or past the end returns false, which leaves the long press
            // unconsumed; returning true on success consumes it.
            return false;
        }
        String line = (String) adapter.entries.get(position);
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("log", line));
        return true;
    }
}
