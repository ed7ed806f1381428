package com.dornenex.healthu.ui.activity

import androidx.recyclerview.widget.RecyclerView
import unnamed.OnItemMovementListener

/**
 * Every row gets the same flags, whatever its holder or list.
 */
class DragSwipeFlags : OnItemMovementListener {

    override fun getDragFlags(recyclerView: RecyclerView, source: RecyclerView.ViewHolder): Int {
        return 0
    }

    override fun getSwipeFlags(recyclerView: RecyclerView, source: RecyclerView.ViewHolder): Int {
        return 3
    }
}
