package app.adapter;

import android.widget.LinearLayout;

import androidx.lifecycle.t0_2;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final t0_2 views;

    public CategoryViewHolder(t0_2 views) {
        // The binding's root becomes the row view, and the whole binding is kept for onBindViewHolder.
        super((LinearLayout) views.l_3);
        this.views = views;
    }
}
