package com.dornenex.healthu.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener

/**
 * Every row gets the same flags, whatever its holder or list.
 */
class DragSwipeFlags : OnItemMovementListener {

    override fun onDragFlags(recyclerView: RecyclerView, source: RecyclerView.ViewHolder): Int {
        return 0
    }

    override fun onSwipeFlags(recyclerView: RecyclerView, source: RecyclerView.ViewHolder): Int {
        return 3
    }
}
