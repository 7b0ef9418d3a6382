/*
 * Holds the log row binding, uses its root as the row view, and gives the message text a
 * long-click listener built from this holder and the owning adapter.
 */
package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.retry.ItemLoggerBinding;

public final class LogViewHolder extends RecyclerView.ViewHolder {
    public final ItemLoggerBinding views;

    public LogViewHolder(LogAdapter adapter, ItemLoggerBinding view) {
        super((LinearLayout) view.root);
        this.views = view;
        ((TextView) view.message).setOnLongClickListener(new LogLongClickListener(this, adapter));
    }
}
