/*
 * Binds each BodyItem to one row of adapter_body_data_item_layout and sends row taps to the
 * presenter's onBodyItemClick. Items with id 0 stay in the data but their row collapses. A zero
 * bodyId hides the level badge and keeps its space.
 */
package com.dornenex.healthu.ui.bodydatadetails

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.healthu.R
import com.dornenex.healthu.entity.BodyItem
import unnamed.BodyDataPresenter

class BodyDataAdapter(var mPresenter: BodyDataPresenter) :
    BaseQuickAdapter<BodyItem, BaseViewHolder>(R.layout.adapter_body_data_item_layout) {

    override fun convert(holder: BaseViewHolder, bodyItem: BodyItem?) {
        val mItemCL = holder.getView<ConstraintLayout>(R.id.mItemCL)
        // The listener is replaced on every bind, so a recycled holder always reports the item it
        // currently shows; taps on a null item are ignored.
        mItemCL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                if (bodyItem != null) {
                    mPresenter?.onBodyItemClick(bodyItem)
                }
            }
        })
        // A null item binds nothing, so a recycled row keeps whatever its previous item showed.
        if (bodyItem != null) {
            // Id 0 marks an item that should not appear: GONE removes the row's height instead of
            // leaving a blank gap.
            if (bodyItem.id != 0) {
                mItemCL.visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_level_type).setImageResource(bodyItem.imgId)
                holder.getView<TextView>(R.id.tv_fat_name).text = bodyItem.name
                holder.getView<TextView>(R.id.tv_fat_key).text = bodyItem.value
                holder.getView<TextView>(R.id.tv_fat_unit).text = bodyItem.unit
                // bodyId is a drawable resource and 0 means none; INVISIBLE rather than GONE keeps
                // the row's layout aligned with rows that do show a badge.
                if (bodyItem.bodyId != 0) {
                    holder.getView<ImageView>(R.id.iv_level)
                        .setBackgroundResource(bodyItem.bodyId)
                    holder.getView<ImageView>(R.id.iv_level).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.iv_level).visibility = View.INVISIBLE
                }
            } else {
                mItemCL.visibility = View.GONE
            }
        }
    }
}
