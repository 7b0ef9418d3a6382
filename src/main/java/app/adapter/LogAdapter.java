/*
 * Shows log lines as text rows in a RecyclerView. onCreateViewHolder inflates the log row layout,
 * checks that its message TextView exists and builds a LogViewHolder that also receives this
 * adapter for its long-click handler. onBindViewHolder then sets the entry as styled text and
 * applies the text color setting.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.ColorParser;
import app.retry.ItemLoggerBinding;
import app.settings.SettingKeys;
import app.settings.SettingStore;
import app.text.TextStyler;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.upnetdtunnel.pro.R;

import java.util.ArrayList;

public final class LogAdapter extends RecyclerView.Adapter {
    /**
     * Each element is cast to String when bound, so only strings may be added; nothing in this
     * class adds entries or notifies RecyclerView.
     */
    public final ArrayList entries = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.entries.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogViewHolder viewHolder = (LogViewHolder) holder;
        String logEntry = (String) this.entries.get(position);
        ItemLoggerBinding binding = viewHolder.views;
        ((TextView) binding.message).setText(TextStyler.style(logEntry));

        TextView textColor = (TextView) binding.message;

        // The color setting is read on every bind, so a new color reaches rows as they are
        // rebound.
        int color = ColorParser.parse((String) SettingStore.get(SettingKeys.textColor));

        textColor.setTextColor(color);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logger, parent, false);
        // A missing message view throws NullPointerException naming the resource, so a layout
        // mismatch fails when the row is created rather than later during bind.
        TextView logMessageText = (TextView) ViewBindings.findChildViewById(view, R.id.logMessageText);
        if (logMessageText != null) {
            ItemLoggerBinding binding = new ItemLoggerBinding((LinearLayout) view, 9, logMessageText);
            LogViewHolder viewHolder = new LogViewHolder(this, binding);
            return viewHolder;
        }
        String resourceName = view.getResources().getResourceName(R.id.logMessageText);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
