/*
 * Shows measurement history as an expandable list: each BodyFat in bodyFats is a group row, and
 * its children are the body items built by BodyItemFactory, minus the first one. Group rows show
 * the time, a date header on the first row of each day, and either a formatted weight or, for data
 * type 1, a time value with a score. Child rows show an icon, a name, a value and an optional
 * status badge. getChildrenCount and bindChildDetail each rebuild the item list and both drop
 * index 0, so child positions line up between them. Taps on a group's delete icon are passed to
 * the OnItemClickListener with the group position.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BodyItemFactory;
import unnamed.BodyMetricsClassifier;
import unnamed.DateTimeUtils;
import unnamed.BodyScaleUtils;
import unnamed.NumberFormatter2;
import unnamed.RankUtils;
import unnamed.UserPrefs;
import unnamed.ThemeManager;

public class HistoryAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<BodyFat> bodyFats;
    public UserPrefs settingManager;
    /**
     * Only stored and returned by the accessors below; none of the rendering code here reads it.
     */
    public boolean editMode;
    /**
     * Receives delete-icon taps; while it is null those taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    public HistoryAdapter(List<BodyFat> bodyFats, Context context) {
        this.bodyFats = bodyFats;
        this.context = context;
        // The preferences are kept for formatting group weights in getGroupView.
        this.settingManager = UserPrefs.instanceFor(context);
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Returns the group's timestamp whatever the child position is. Returns Integer 0 when the
     * list is null or empty.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        if (null != bodyFats && !bodyFats.isEmpty()) {
            BodyFat bodyFat = bodyFats.get(groupPosition);
            return bodyFat.getTimeStamp();
        } else {
            return 0;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastchild, View convertView, ViewGroup parent) {
        ViewHolderSon holder = null;
        if (convertView == null) {
            convertView = RelativeLayout.inflate(context, R.layout.item_child_history, null);
            holder = new ViewHolderSon(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderSon) convertView.getTag();
        }


        BodyFat bodyFat = bodyFats.get(groupPosition);


        // Rows are bound only when the record has a positive fat value. Otherwise the view is
        // returned without rebinding.
        if (getChildrenCount(groupPosition) > 0) {
            if (bodyFat != null && bodyFat.getFat() > 0) {
                bindChildDetail(childPosition, holder, bodyFat);

                // Example: with 5 children, position 4 is last and gets the bottom background,
                // while positions 0 to 3 keep the separator visible.
                if (childPosition == getChildrenCount(groupPosition) - 1) {

                    holder.layout_item.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_radius_15_white_bottom));
                    holder.vItemBottom.setVisibility(View.GONE);
                } else {

                    holder.vItemBottom.setVisibility(View.VISIBLE);
                    holder.layout_item.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_radius_15_white_mid));
                }
            }
        }

        return convertView;
    }

    /**
     * Restores the default layout first (name stretches with weight 1, value wraps with weight 0,
     * right-aligned, 16sp, one line). The holder is recycled and an item with id 14 may have
     * changed these values on an earlier bind. It then rebuilds the item list, drops the first
     * entry and fills the row from the entry whose index equals childPosition.
     */
    public final void bindChildDetail(int childPosition, ViewHolderSon holder, BodyFat bodyFat) {
        holder.tvCount.setGravity(Gravity.RIGHT);
        holder.tvCount.setTextSize(16f);
        holder.tvCount.setMaxLines(1);
        LinearLayout.LayoutParams bmiParams = (LinearLayout.LayoutParams) holder.tvBMI.getLayoutParams();
        bmiParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        if (bmiParams != null) {
            bmiParams.weight = 1;
            holder.tvBMI.setLayoutParams(bmiParams);
        }

        LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams) holder.tvCount.getLayoutParams();
        countParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (countParams != null) {
            countParams.weight = 0;
            holder.tvCount.setLayoutParams(countParams);
        }
        ArrayList<BodyItem> listData = BodyItemFactory.buildFullBodyItems(context, bodyFat, false, false);
        if (listData != null && !listData.isEmpty()) {
            // Removing entry 0 makes child position 0 map to the factory's second item. This
            // matches getChildrenCount, which reports size minus 1.
            listData.remove(0);
            if (!listData.isEmpty()) {
                // Scans the whole list but acts only on the matching index. If childPosition is
                // past the end, the row keeps whatever it showed before.
                for (int k = 0; k < listData.size(); k++) {

                    if (k == childPosition) {

                        BodyItem data = listData.get(k);

                        holder.iv_Icon.setImageResource(data.getImgId());
                        holder.tvBMI.setText(data.getName());
                        holder.tvCount.setText(data.getValue());

                        String val = data.getBodyIndex();
                        // The badge appears only when the item has a non-empty body index text.
                        // BodyMetricsClassifier picks the badge background from that same text.
                        if (!TextUtils.isEmpty(val)) {
                            holder.tvMeasure.setText(data.getBodyIndex());
                            holder.tvMeasure.setVisibility(View.VISIBLE);

                            holder.tvMeasure.setBackgroundResource(BodyMetricsClassifier.getStatusRoundDrawable(val, context));

                            if (data.getId() == 17) {
                                if (val.equals(context.getString(R.string.heart_leve1_name))) {
                                    context.getString(R.string.overOverHeight);
                                } else if (val.equals(context.getString(R.string.heart_leve5_name))) {
                                    context.getString(R.string.overOverHeight);
                                }

                            } else if (data.getId() == 14) {
                                // For item id 14 the roles swap: the value takes the remaining
                                // width (weight 1), is centered at 12sp and may wrap to two lines,
                                // and the name shrinks to its content.
                                holder.tvCount.setGravity(Gravity.CENTER);
                                holder.tvCount.setTextSize(12f);
                                holder.tvCount.setMaxLines(2);
                                if (bmiParams != null) {
                                    bmiParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    bmiParams.weight = 0;
                                    holder.tvBMI.setLayoutParams(bmiParams);
                                }
                                if (countParams != null) {
                                    countParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                    countParams.weight = 1;
                                    holder.tvCount.setLayoutParams(countParams);
                                }
                            }
                        } else {
                            // Hiding the badge here stops a recycled row from showing the previous
                            // item's badge.
                            holder.tvMeasure.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;

        if (null != bodyFats && !bodyFats.isEmpty()) {
            if (bodyFats.get(groupPosition).getFat() != 0.0) {
                BodyFat bodyFat = bodyFats.get(groupPosition);
                ArrayList<BodyItem> listData = BodyItemFactory.buildFullBodyItems(context, bodyFat, false, false);
                if (listData != null && listData.size() > 1) {
                    childrenCount = listData.size() - 1;
                }
            }

        }

        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {

        if (null != bodyFats && !bodyFats.isEmpty()) {
            return bodyFats.get(groupPosition);
        } else {

            return 0;
        }


    }

    @Override
    public int getGroupCount() {
        if (null != bodyFats && !bodyFats.isEmpty()) {
            return bodyFats.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are simply positions, like child ids.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.item_group_history_soofacye, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first group hides the line above its timeline point.
        if (groupPosition == 0) {
            holder.vFirstLine.setVisibility(View.GONE);
        } else {
            holder.vFirstLine.setVisibility(View.VISIBLE);
        }

        final BodyFat bodyFat = bodyFats.get(groupPosition);
        // Data type 1 rows get a fixed title and icon, a hidden arrow and a fully rounded
        // background. All other rows get the arrow and background from bindGroupState.
        if (bodyFat.getDataType() == 1) {
            holder.tvItemTitle.setText(R.string.soofacye_data_type);
            Drawable d = context.getResources().getDrawable(R.mipmap.history_ic_bmdj);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            holder.tvItemTitle.setCompoundDrawables(d, null, null, null);
            holder.ivDown.setVisibility(View.INVISIBLE);
            holder.lyItemRound.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_radius_15_white_all));
        } else {
            bindGroupState(isExpanded, holder, bodyFat);
            holder.tvItemTitle.setText(R.string.soofacye_normal_data_type);
            Drawable d_s_normal = context.getResources().getDrawable(R.mipmap.history_ic_scale);
            d_s_normal.setBounds(0, 0, d_s_normal.getMinimumWidth(), d_s_normal.getMinimumHeight());
            holder.tvItemTitle.setCompoundDrawables(d_s_normal, null, null, null);
        }

        // Shows the date header and point only when this record's formatted day differs from the
        // previous group's.
        if (isDateChanged(groupPosition)) {
            holder.vPointDate.setVisibility(View.VISIBLE);
            holder.tvHistoryData.setVisibility(View.VISIBLE);
            holder.tvHistoryData.setText(DateTimeUtils.formatDateOnly(bodyFat.getTimeStamp(), context));
        } else {
            holder.vPointDate.setVisibility(View.GONE);
            holder.tvHistoryData.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind, so a recycled view reports its current
        // groupPosition.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, groupPosition);
                }
            }
        });

        holder.tvTime.setText(DateTimeUtils.formatTimeWithSeconds(bodyFat.getTimeStamp(), context));

        if (bodyFat.getDataType() == 1) {
            // Example: a stand time of 523 gives 52.3, shown as "52.3s". A stand time of 1234
            // gives 123.4, which is at least 100, so it is rounded by NumberFormatter2.round and
            // printed as an integer with "s".
            float v = bodyFat.getStandTime() / 10.0f;
            String time = "";
            double settime = v;
            if (settime < 100) {
                time = String.format(Locale.US, "%.1f", settime);
            } else {
                settime = NumberFormatter2.round(settime);
                time = String.format(Locale.US, "%d", (int) settime);
            }
            time = time + "s";
            // The score is computed from sex, age and the same seconds value that is displayed,
            // rounded when it was 100 or more. The first six arguments are passed as null.
            int soofacyeVal = RankUtils.calculateRank(null, null, null, null, null, null, bodyFat.getSex(), bodyFat.getAge(), (float) settime);
            String score = context.getString(R.string.soofacye_fen) + ": " + String.valueOf(soofacyeVal);

            holder.tvHistoryWeight.setText(time);
            holder.tvHistoryTitle.setText(score);
        } else {
            double weightKg = bodyFat.getWeightKg();
            // The weight text depends on the user's preferences and on the accuracy type stored
            // with the record.
            String weightString = BodyScaleUtils.formatAccuracyWeight(settingManager, weightKg, bodyFat.getAccuracyType());
            holder.tvHistoryWeight.setText(weightString);
            holder.tvHistoryTitle.setText(R.string.weight);
        }


        return convertView;
    }

    /**
     * The arrow is shown only when fat is positive, with the expanded or collapsed icon taken from
     * ThemeManager. The top-rounded background is used only when the group is expanded, has fat
     * and is not data type 1, so it joins the child rows below it, whose last row is
     * bottom-rounded.
     */
    public final void bindGroupState(boolean isExpanded, ViewHolder holder, BodyFat bodyFat) {
        if (bodyFat.getFat() <= 0) {
            holder.ivDown.setVisibility(View.INVISIBLE);
        } else {
            holder.ivDown.setVisibility(View.VISIBLE);
            if (isExpanded) {
                holder.ivDown.setImageResource(ThemeManager.getInstance(context).getExpandedArrowIcon());
            } else {
                holder.ivDown.setImageResource(ThemeManager.getInstance(context).getCollapsedArrowIcon());
            }
        }

        if (isExpanded && bodyFat.getFat() > 0 && bodyFat.getDataType() != 1) {
            holder.lyItemRound.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_radius_15_white_top));
        } else {
            holder.lyItemRound.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_radius_15_white_all));
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks.
        return true;
    }

    // True when this group starts a new day compared with the previous group
    public final boolean isDateChanged(int position) {
        // Position 0 always counts as a new day, so the first group always shows a header.
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        // The result stays false if either record is null or either formatted date is null. Two
        // records that format to the same day string also return false.
        boolean isTemp = false;
        BodyFat bodyFat = bodyFats.get(position);
        BodyFat bodyFatTemp = bodyFats.get(position - 1);
        if (bodyFat != null && bodyFatTemp != null) {
            String getTime = DateTimeUtils.formatDateOnly(bodyFat.getTimeStamp(), context);
            String preTime = DateTimeUtils.formatDateOnly(bodyFatTemp.getTimeStamp(), context);
            if (preTime != null && getTime != null) {
                isTemp = !getTime.equals(preTime);
            }

        }

        return isTemp;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holder for child rows, filled by ButterKnife. tvBMI's id comes from com.dornenex.gplus.R, so
     * item_child_history must contain that id.
     */
    public static class ViewHolderSon {
        @BindView(R.id.view_item_child)
        public View viewItemChild;
        @BindView(R.id.iv_Icon)
        public ImageView iv_Icon;
        @BindView(com.dornenex.gplus.R.id.tv_BMI)
        public TextView tvBMI;
        @BindView(R.id.tv_Count)
        public TextView tvCount;
        @BindView(R.id.tv_Measure)
        public TextView tvMeasure;
        @BindView(R.id.layout_item)
        public LinearLayout layout_item;

        @BindView(R.id.vItemBottom)
        public View vItemBottom;
        /**
         * ButterKnife fills the annotated fields from the row view, which requires each bound id
         * to exist in it.
         */
        public ViewHolderSon(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds the views of one group row. The constructor binds all annotated ids from the row view.
     */
    public static class ViewHolder {
        @BindView(R.id.ll_item_group)
        public LinearLayout ll_item_group;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_history_Weight)
        public TextView tvHistoryWeight;
        @BindView(R.id.tv_historyTitle)
        public TextView tvHistoryTitle;

        @BindView(R.id.tv_history_data)
        public TextView tvHistoryData;
        @BindView(R.id.item_group_id_delete)
        public ImageView ivDelete;
        @BindView(R.id.tvItemTitle)
        public TextView tvItemTitle;
        @BindView(R.id.ivDown)
        public ImageView ivDown;
        @BindView(R.id.lyItemRound)
        public LinearLayout lyItemRound;
        @BindView(R.id.rlItemGroupHistory)
        public RelativeLayout rlItemGroupHistory;
        @BindView(R.id.vPointDate)
        public View vPointDate;
        @BindView(R.id.vFirstLine)
        public View vFirstLine;
        @BindView(R.id.vSecondLine)
        public View vSecondLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the tapped delete icon and the group position of its row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
