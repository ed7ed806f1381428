package com.dornenex.healthu.adapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemHolder;

/**
 * RecyclerView holder of AutoRVAdapter; its ItemHolder looks up the row's views.
 */
public class RVHolder extends RecyclerView.ViewHolder {
    private final ItemHolder viewHolder;

    public RVHolder(View itemView) {
        super(itemView);
        viewHolder = new ItemHolder(itemView);
    }

    public ItemHolder getViewHolder() {
        return viewHolder;
    }
}
