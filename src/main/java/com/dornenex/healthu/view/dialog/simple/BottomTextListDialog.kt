/*
 * Builds a full-width dialog anchored to the bottom of the screen that lists strings in a
 * RecyclerView. Callers fill the list with setTextList and set the click callback with
 * setOnItemClickListener, both chainable. bindView later hands that list and callback to a
 * BottomTextListAdapter.
 */
package com.dornenex.healthu.view.dialog.simple

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.healthu.R
import com.dornenex.healthu.view.dialog.adapter.BottomTextListAdapter
import com.dornenex.healthu.view.dialog.adapter.BottomTextListAdapter.OnItemClickListener
import com.dornenex.healthu.view.dialog.base.BaseLeFuWhsDialog
import com.dornenex.healthu.view.dialog.listener.ViewHandlerListener
import unnamed.DialogViewHolder

/**
 * 底部列表选择
 */
class BottomTextListDialog : BaseLeFuWhsDialog<BottomTextListDialog>() {

    companion object {}

    /**
     * Runs at construction, so the width scale of 1f, bottom gravity and dialog animation style
     * are in place before any setter or show call.
     */
    init {
        setWidthScale(1f)
        setKeepWidthScale(true)
        setGravity(Gravity.BOTTOM)
        setAnimStyle(R.style.dialog)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) : BottomTextListDialog{
        this.onItemClickListener = onItemClickListener
        return this
    }

    private val textList = arrayListOf<String>()
    /**
     * Copies the entries into the dialog's own list instead of keeping the caller's list. Later
     * changes to the caller's list are not seen, and a second call replaces the earlier entries.
     */
    fun setTextList(textList: List<String>): BottomTextListDialog {
        this.textList.clear()
        this.textList.addAll(textList)
        return this
    }


    override fun layoutRes(): Int {
        return R.layout.layout_bottom_text_list_dialog
    }

    override fun layoutView(): View? {
        return null
    }

    override fun viewHandler(): ViewHandlerListener? {
        return object : ViewHandlerListener() {
            override fun bindView(viewHolder: DialogViewHolder, dialog: BaseLeFuWhsDialog<*>) {
                val rv = viewHolder.findViewById<RecyclerView>(R.id.item_recyclerView)
                rv.layoutManager = LinearLayoutManager(mContext)
                // The adapter receives the listener as it stands at bind time, so a listener set
                // after binding does not reach it.
                val adapter = BottomTextListAdapter(textList)
                adapter.setOnItemClickListener(onItemClickListener)
                rv.adapter = adapter
            }
        }
    }
}
