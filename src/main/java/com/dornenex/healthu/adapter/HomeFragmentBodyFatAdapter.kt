/*
 * Shows each BodyItem of the home body-fat grid as name, value and unit text, and writes
 * placeholders when a field or the whole item is null.
 */
package com.dornenex.healthu.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.healthu.R
import com.dornenex.healthu.entity.BodyItem

public class HomeFragmentBodyFatAdapter : BaseQuickAdapter<BodyItem, BaseViewHolder> {


    constructor(): super(R.layout.adapter_home_body_itme){

    }

    override fun convert(holper: BaseViewHolder, item: BodyItem?) {
        val mNameTV = holper.getView<TextView>(R.id.mNameTV)
        val mValueTV = holper.getView<TextView>(R.id.mValueTV)
        val mUnitTV = holper.getView<TextView>(R.id.mUnitTV)
        if (item?.name==null){
            mNameTV.text = "--"
        }else{
            mNameTV.text = item.name.toString()
        }
        // A null value shows "--"; otherwise the value text is colored with the item's bodyId,
        // which is passed as the color int.
        if (item?.value==null){
            mValueTV.text = "--"
        }else{
            mValueTV.text = item.value.toString()
            mValueTV.setTextColor(item.bodyId)
        }
        // A null unit leaves the unit field empty instead of showing a dash, and it takes the same
        // bodyId color when present.
        if (item?.unit==null){
            mUnitTV.text = ""
        }else{
            mUnitTV.text = item?.unit.toString()
            mUnitTV.setTextColor(item.bodyId)
        }
    }
}
