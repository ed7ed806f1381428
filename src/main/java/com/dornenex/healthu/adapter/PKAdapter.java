/*
 * Fills item_pk_activity rows from a list of PkItem through AutoRVAdapter: the base class supplies
 * the list and the holder, and this class names the layout and binds each row. Each row shows the
 * item's name and two values in a fixed color and background, plus an optional level icon.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.PkItem;

import java.util.List;

import unnamed.ItemHolder;

public class PKAdapter extends AutoRVAdapter {
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_pk_activity;
    }

    public PKAdapter(Context mContext, List<PkItem> datas) {
        super(mContext, datas);
        // Sets mContext again after the base constructor, because the color lookups in
        // onBindViewHolder read it.
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        PkItem pkItem = (PkItem) list.get(position);
        LinearLayout ll_default = (LinearLayout) holder.getView(R.id.ll_default);

        // A type of 0 hides the level icon. Any other type is used directly as the image resource
        // id.
        if (pkItem.getType() == 0) {
            holder.getImageView(R.id.iv_level_type).setVisibility(View.GONE);
        } else {
            holder.getImageView(R.id.iv_level_type).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.iv_level_type).setImageResource(pkItem.getType());
        }

        TextView tvName = holder.getTextView(R.id.tv_name);
        TextView tvValue = holder.getTextView(R.id.tv_fat_name);
        TextView tvValue2 = holder.getTextView(R.id.tv_fat_name2);

        tvName.setText(pkItem.getName());
        tvValue.setText(pkItem.getValue());
        tvValue2.setText(pkItem.getValue2());


        // The colors and background are set on every bind, so recycled rows never keep other
        // styling.
        tvName.setBackgroundResource(R.drawable.background_radius_5_light_blue);
        tvName.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));
        tvValue.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));
        tvValue2.setTextColor(mContext.getResources().getColor(R.color.col_5B5E72));

    }


}
