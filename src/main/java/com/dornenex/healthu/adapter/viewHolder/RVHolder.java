package com.dornenex.healthu.adapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemHolder;

/** The RecyclerView holder of AutoRVAdapter; its rows bind through an ItemHolder. */
public class RVHolder extends RecyclerView.ViewHolder {

    public final ItemHolder viewHolder;

    public RVHolder(View itemView) {
        super(itemView);
        viewHolder = new ItemHolder(itemView);
    }

    public ItemHolder getViewHolder() {
        return viewHolder;
    }
}
