package app.adapter;

import android.widget.LinearLayout;

import androidx.lifecycle.SlotHolder;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final SlotHolder views;

    public CategoryViewHolder(SlotHolder views) {
        // The binding's root becomes the row view, and the whole binding is kept for onBindViewHolder.
        super((LinearLayout) views.first);
        this.views = views;
    }
}
