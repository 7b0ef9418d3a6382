package app.adapter;

import android.widget.LinearLayout;

import app.databinding.ItemConfigBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ConfigViewHolder extends RecyclerView.ViewHolder {
    public final ItemConfigBinding views;

    public ConfigViewHolder(ItemConfigBinding views) {
        // The binding's root becomes the row view, and the whole binding is kept for onBindViewHolder.
        super((LinearLayout) views.rootView);
        this.views = views;
    }
}
