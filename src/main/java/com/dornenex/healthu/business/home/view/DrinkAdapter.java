/*
 * Draws one image per Integer in the list, either filled or empty, so the list's size sets how
 * many cups appear. The home card supplies the list, and this adapter only draws it.
 */
package com.dornenex.healthu.business.home.view;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;

import java.util.List;

/**
 * The water-intake cups of the home card: one cell per cup, 1 a drunk (full) cup, 0 an empty one.
 */
public class DrinkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public DrinkAdapter(Context context, List<Integer> data) {
        super(R.layout.widgets_item_drink_cup, data);
        // The context is kept in the base adapter's mContext, which convert reads for each cup's
        // description.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        ImageView cup = holder.getView(R.id.widgets_drink_cup);
        // Only the value 1 counts as full, so null, 0 and any other number draw an empty cup.
        boolean full = item != null && item == 1;
        cup.setImageResource(full ? R.color.widgets_cup_full : R.color.widgets_cup_empty);
        cup.setContentDescription(mContext.getString(full ? R.string.widgets_cup_full : R.string.widgets_cup_empty));
    }
}
