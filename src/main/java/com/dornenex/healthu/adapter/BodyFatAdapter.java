/*
 * Binds BodyItem rows showing an icon, name, value and unit, plus an optional comparison figure
 * with an up or down arrow. Comparison values come from a map keyed by item ID that
 * invalidateWithCompare fills from BodyIndexItems' default map before redrawing every row. For the
 * IDs in ids the figure is converted to the user's weight unit and shown at two decimals in
 * stones, one otherwise.
 */
package com.dornenex.healthu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.business.home.view.HomePagerDrinkView;
import com.dornenex.healthu.entity.BodyItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BodyIndexItems;
import unnamed.BodyScaleUtils;
import unnamed.ItemHolder;
import unnamed.UserPrefs;

public class BodyFatAdapter extends AutoRVAdapter {

    public HomePagerDrinkView.DrinkNumChangeListener onDrinkNumChangeListener;

    /**
     * Item IDs whose comparison value is a weight and is therefore converted to the user's unit
     * before display.
     */
    public List<Integer> ids = new ArrayList<>();
    /**
     * Comparison value per item ID; rows whose ID has no entry show no comparison.
     */
    public Map<Integer, Double> compare = new HashMap<>();

    public BodyFatAdapter(Context context, List<BodyItem> list) {
        super(context, list);
        ids.add(0);
        ids.add(3);
        ids.add(6);
        ids.add(13);
        ids.add(15);
    }

    /**
     * Replaces every entry, so IDs missing from the default map lose their old comparison, then
     * rebinds all rows.
     */
    public void invalidateWithCompare() {
        final Map<Integer, Double> map = BodyIndexItems.getDefaultMap();
        compare.clear();
        compare.putAll(map);
        notifyItemRangeChanged(0, getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        BodyItem item = (BodyItem) list.get(position);

        View v = holder.getItemView();
        TextView tvCompare = (TextView) v.findViewById(R.id.tv_compare);
        ImageView tvCompareCover = (ImageView) v.findViewById(R.id.tv_compare_cover);

        if (compare.containsKey(item.getId())) {
            double dValue = compare.get(item.getId());
            if (ids.contains(item.getId())) {
                dValue = BodyScaleUtils.convertWeightToFloat(UserPrefs.getInstance(), dValue);
            }

            // Example: for a weight ID with unit label "st", scale is 2; for every other case it
            // stays 1.
            int scale = 1;
            if (BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()).equalsIgnoreCase("st") && ids.contains(item.getId())) {
                scale = 2;
            }

            // Example: dValue -1.25 at scale 1 gives 1.3 with HALF_UP, at scale 2 gives 1.25; the
            // sign is dropped here and shown by the arrow instead.
            String s = BigDecimal.valueOf(Math.abs(dValue))
                    .setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();

            tvCompare.setText(s);
            tvCompare.append(item.getUnit() + "");
            // A value that rounds to zero, such as 0.04 at scale 1, shows "--" with no arrow;
            // otherwise the sign of the unrounded value picks the arrow.
            if (s.equals("0") || s.equals("0.0") || s.equals("0.00") || dValue == 0.0) {
                tvCompare.setText("--");
                tvCompareCover.setImageDrawable(null);
            } else if (dValue > 0) {
                tvCompareCover.setImageResource(R.drawable.home_ic_compare_up_s);
            } else {
                tvCompareCover.setImageResource(R.drawable.home_ic_compare_down_s);
            }
        } else {
            // Cleared explicitly because the row view may be recycled and still hold another
            // item's comparison.
            tvCompare.setText("");
            tvCompareCover.setImageDrawable(null);
        }

        ImageView img = holder.getImageView(R.id.iv_level_type);
        img.setImageResource(item.getImgId());
        TextView tvName = holder.getTextView(R.id.tv_fat_name);
        tvName.setText(item.getName());
        TextView tvValue = holder.getTextView(R.id.tv_fat_key);
        tvValue.setText(item.getValue());
        TextView tvUnit = holder.getTextView(R.id.tv_fat_unit);
        tvUnit.setText(item.getUnit());
    }

    public void setOnDrinkNumChangeListener(
            HomePagerDrinkView.DrinkNumChangeListener onDrinkNumChangeListener) {
        this.onDrinkNumChangeListener = onDrinkNumChangeListener;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_home_rcv_gplus;
    }
}
