/*
 * Binds each BodyItem of the home health-tool list to an icon and a name. Taps on a row go to the
 * presenter given at construction, which opens that item's tool. Rows come from
 * adapter_home_health_item_layout, which BaseQuickAdapter inflates and recycles.
 */
package com.dornenex.healthu

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.healthu.entity.BodyItem
import unnamed.BodyFatPresenter

public class HomeFragmentHealthAdapter : BaseQuickAdapter<BodyItem, BaseViewHolder> {

    var mPresenter : BodyFatPresenter? = null

    constructor( mPresenter : BodyFatPresenter): super(R.layout.adapter_home_health_item_layout){

        this.mPresenter = mPresenter

    }

    override fun convert(holder: BaseViewHolder, item: BodyItem?) {
        val mHealthToolIV = holder.getView<ImageView>(R.id.mHealthToolIV)
        val mHealthToolCL = holder.getView<ConstraintLayout>(R.id.mHealthToolCL)
        val mHealthToolNameTV = holder.getView<TextView>(R.id.mHealthToolNameTV)
        // The listener is set again on every bind so that a recycled row acts on the item it now
        // shows; taps on a null item do nothing.
        mHealthToolCL.setOnClickListener {
            if (item!=null){
                mPresenter?.openHealthTool(item)
            }
        }
        if (item!=null){
            mHealthToolIV.setImageResource(item.imgId)
            mHealthToolNameTV.text = item.name.toString()
        }
    }
}
