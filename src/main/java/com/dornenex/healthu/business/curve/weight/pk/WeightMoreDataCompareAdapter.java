/*
 * Binds a flat list that mixes date headers (type 1) with one row per BodyFat record (type 0);
 * each record row shows its metrics in a horizontal scroll strip. Every bound strip is kept in
 * hScrollViewMap and reports its scrolls back here, and onScrollTo then moves all kept strips to
 * the same offset so the columns of all rows line up. Strips leave the map when their row detaches
 * from the window, when new data is set, or when the adapter is detached from its RecyclerView.
 * Which metric cells show is read from static flags in PkCompareConfig on every bind.
 */
package com.dornenex.healthu.business.curve.weight.pk;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.boundary.widget.HScrollView;
import com.dornenex.healthu.entity.PkItemEventHeaderVo;
import com.dornenex.healthu.entity.PkItemEventVo;
import com.dornenex.healthu.view.NormItemView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BodyMetricsClassifier;
import unnamed.BodyScaleUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import unnamed.DateTimeUtils;
import unnamed.NumberFormatter2;
import unnamed.PkCompareConfig;
import unnamed.ThemeManager;
import unnamed.UserPrefs;

public class WeightMoreDataCompareAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener, HScrollView.OnScrollListener, RecyclerView.OnChildAttachStateChangeListener {

    public ItemClickListener onItemClickListener;
    /**
     * 记录水平滑动的对象
     */
    public Map<String, HScrollView> hScrollViewMap;

    /**
     * Stored by the two-argument setNewData before the rows rebind.
     */
    public boolean isHasHeartRate;

    public WeightMoreDataCompareAdapter() {
        this(null);
    }

    public WeightMoreDataCompareAdapter(List<MultiItemEntity> data) {
        super(data);

        hScrollViewMap = new HashMap<>();

        // 1: 日期头部，0: 数据行
        addItemType(1, R.layout.record_item_header);
        addItemType(0, R.layout.weight_compare_more_data_item_layout);
        // Registers itself through super because the one-argument override below ignores every
        // listener passed to it.
        super.setOnItemClickListener(this);
    }

    public void setOnItemClickListener(@Nullable ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Left empty so no outside listener can replace the adapter's own onItemClick.
     */
    @Override
    public void setOnItemClickListener(@Nullable BaseQuickAdapter.OnItemClickListener listener) {
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        // Type 1 rows must carry a PkItemEventHeaderVo and all others a PkItemEventVo, or the cast
        // throws.
        if (holder.getItemViewType() == 1) {
            coverHeader(holder, (PkItemEventHeaderVo) multiItemEntity);
        } else {
            BodyFat bodyFat = ((PkItemEventVo) multiItemEntity).getBodyFat();
            coverBody(holder, bodyFat);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops every kept strip so none is held after the RecyclerView lets go of the adapter.
        hScrollViewMap.clear();
    }

    @Override
    public void setNewData(@Nullable List<MultiItemEntity> newData) {
        // Cleared first so strips of the old rows are forgotten; rows bound for the new data
        // register again in coverBody.
        hScrollViewMap.clear();
        super.setNewData(newData);
    }

    /**
     * The flag is stored before setNewData so it is already in place when the new rows bind.
     */
    public void setNewData(@Nullable List<MultiItemEntity> newData, boolean isHasHeartRate) {
        this.isHasHeartRate = isHasHeartRate;
        setNewData(newData);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = getItem(position);
        if (null != item) {
            item.getItemType();
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // For a view without a strip of this id, such as a header row, the lookup yields null and
        // nothing is removed.
        HScrollView childAt = (HScrollView) view.findViewById(R.id.weight_compare_item_scroll);
        if (null != childAt) {
            // Every entry that holds this view is removed, whatever position its key was built with.
            hScrollViewMap.values().removeAll(Collections.singleton(childAt));
        }
    }

    /**
     * 当任意一个View滚动时，需要同步其它的View的滚动，也就是需要使用一个for循环调用{@link HScrollView#scrollAndNotify(int, int, boolean)}
     * 此方法
     */
    @Override
    public synchronized void onScrollTo(View v, int l, int t) {
        // Moves every kept strip, including the one that scrolled, to the same offsets l and t.
        for (HScrollView hScrollView : hScrollViewMap.values()) {
            hScrollView.scrollAndNotify(l, t, false);
        }
    }


    private void coverHeader(BaseViewHolder holder, PkItemEventHeaderVo multiItemEntity) {
        // Shows the day key built by the activity exactly as given.
        holder.setText(R.id.item_header_id_calendar, multiItemEntity.getTimeStamp());
    }

    private void coverBody(BaseViewHolder holder, BodyFat bodyFat) {
        final Context acx = holder.itemView.getContext();
        // Read before binding and used only in the map key; RecyclerView returns NO_POSITION while
        // a layout is pending.
        final int adapterPosition = holder.getAdapterPosition();

        holder.setImageResource(R.id.weight_compare_item_date, ThemeManager.getInstance(acx).getThemeDateIcon());
        // Only the time of day is shown here, since the day is in the header above.
        holder.setText(R.id.weight_compare_item_time, DateTimeUtils.formatDate(bodyFat.getTimeStamp(), "HH:mm:ss"));


        initVisibleView(holder);

        NormItemView weight = (NormItemView) holder.getView(R.id.weight_compare_item_weight);
        // Weight text follows the record's accuracy type and the unit chosen in user preferences.
        weight.setValue(BodyScaleUtils.formatAccuracy(UserPrefs.getInstance(), bodyFat.getWeightKg(), bodyFat.getAccuracyType()));
        weight.setUnit(BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()));
        NormItemView heartRate = (NormItemView) holder.getView(R.id.weight_compare_item_heart_rate);
        // getValue turns zero or negative values into "--", so missing metrics show a dash.
        heartRate.setValue(getValue(bodyFat.getHeartRate()));
        heartRate.setUnit("bpm");
        NormItemView bmi = (NormItemView) holder.getView(R.id.weight_compare_item_bmi);
        bmi.setValue(getValue(bodyFat.getBmi()));
        bmi.setUnit("");
        NormItemView bodyFatView = (NormItemView) holder.getView(R.id.weight_compare_item_bodyfat);
        bodyFatView.setValue(getValue(bodyFat.getFat()));
        bodyFatView.setUnit("%");
        NormItemView muscleMass = (NormItemView) holder.getView(R.id.weight_compare_item_muscleMass);
        // Mass metrics are converted into the user's unit before formatting and get the same unit
        // label as weight.
        muscleMass.setValue(getValue(BodyScaleUtils.convertWeightToFloat(UserPrefs.getInstance(), bodyFat.getMuscleKg())));
        muscleMass.setUnit(BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()));
        NormItemView water_percentage = (NormItemView) holder.getView(R.id.weight_compare_item_water_percentage);
        water_percentage.setValue(getValue(bodyFat.getWatercontent()));
        water_percentage.setUnit("%");
        NormItemView visceralFat = (NormItemView) holder.getView(R.id.weight_compare_item_visceralFat);
        visceralFat.setValue(getValue(bodyFat.getVisceralfat()));
        visceralFat.setUnit("");
        NormItemView boneMass = (NormItemView) holder.getView(R.id.weight_compare_item_boneMass);
        boneMass.setValue(getValue(BodyScaleUtils.convertWeightToFloat(UserPrefs.getInstance(), bodyFat.getBoneKg())));
        boneMass.setUnit(BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()));
        NormItemView bmr = (NormItemView) holder.getView(R.id.weight_compare_item_bmr);
        bmr.setValue(getValue(bodyFat.getMetabolize()));
        bmr.setUnit(acx.getString(R.string.kcal));
        NormItemView protein = (NormItemView) holder.getView(R.id.weight_compare_item_protein);
        protein.setValue(getValue(bodyFat.getProtein()));
        protein.setUnit("%");
        NormItemView subcutaneousFat = (NormItemView) holder.getView(R.id.weight_compare_item_subcutaneousFat);
        subcutaneousFat.setValue(getValue(bodyFat.getSubFat()));
        subcutaneousFat.setUnit("%");
        NormItemView bodyAge = (NormItemView) holder.getView(R.id.weight_compare_item_bodyAge);
        bodyAge.setValue(getValue(bodyFat.getBodyAge()));
        bodyAge.setUnit(acx.getString(R.string.yearsOld));

        // This cell shows the BMI only when the record has a positive body-fat value; without one
        // it shows "--".
        NormItemView bmiView = (NormItemView) holder.getView(R.id.weight_compare_item_obesityLevels);
        if (bodyFat.getFat() > 0) {
            bmiView.setValue(getValue(bodyFat.getBmi()));
        } else {
            bmiView.setValue("--");
        }
        bmiView.setUnit("");

        // Body type text needs both a set type (not -1) and a positive fat value. Both branches
        // apply the same 14sp size and 23/5 margins, so a recycled row looks the same whichever
        // branch last bound it.
        if(bodyFat.getBodyType()!=-1&&bodyFat.getFat()>0){
            NormItemView bodyType = holder.getView(R.id.weight_compare_item_bodyType);
            bodyType.setValue(BodyMetricsClassifier.describeBodyType(acx, bodyFat.getBodyType()));
            bodyType.setUnit("");
            TextView text=bodyType.findViewById(R.id.norm_item_id_value);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) text.getLayoutParams();
            params.bottomMargin=5;
            params.topMargin=23;
            text.setLayoutParams(params);
        }else{
            NormItemView bodyType = holder.getView(R.id.weight_compare_item_bodyType);
            bodyType.setValue("--");
            bodyType.setUnit("");
            TextView text=bodyType.findViewById(R.id.norm_item_id_value);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) text.getLayoutParams();
            params.bottomMargin=5;
            params.topMargin=23;
            text.setLayoutParams(params);
        }
        NormItemView leanBodyMass = (NormItemView) holder.getView(R.id.weight_compare_item_leanBodyMass);
        // Lean mass and standard weight skip getValue, so a zero is printed as a number rather
        // than "--".
        leanBodyMass.setValue(String.valueOf(BodyScaleUtils.convertWeightToFloat(UserPrefs.getInstance(), bodyFat.getNofatWeightKg())));
        leanBodyMass.setUnit(BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()));
        NormItemView standardWeight = (NormItemView) holder.getView(R.id.weight_compare_item_standardWeight);
        standardWeight.setValue(String.valueOf(BodyScaleUtils.convertWeightToFloat(UserPrefs.getInstance(), bodyFat.getStandardWeightKg())));
        standardWeight.setUnit(BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()));

        HScrollView hScrollView = (HScrollView) holder.getView(R.id.weight_compare_item_scroll);
        hScrollView.setOnScrollListener(this);
        // A recycled holder brings the same strip back at another position, which gives it a new
        // key. Removing its old entry first keeps it from being listed and scrolled twice. For
        // example, a strip bound at position 3 and then at 9 ends up only under its "#9" key.
        hScrollViewMap.values().removeAll(Collections.singleton(hScrollView));
        hScrollViewMap.put(hScrollView.toString().concat("#").concat(String.valueOf(adapterPosition)), hScrollView);
    }

    private void initVisibleView(BaseViewHolder holder) {
        // setGone shows the cell when the flag is true and sets it to GONE otherwise.
        holder.setGone(R.id.weight_compare_item_heart_rate_line, PkCompareConfig.hasHeartRate);
        holder.setGone(R.id.weight_compare_item_heart_rate, PkCompareConfig.hasHeartRate);

        // When the flag is false this block changes nothing, so those cells keep the visibility
        // from the layout or from an earlier bind.
        if (PkCompareConfig.hideComposition) {
            // Inside this block !hideComposition is false, so each listed cell and its divider
            // line is set to GONE.
            holder.setGone(R.id.weight_compare_item_bodyfat, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_bodyfat_line, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_muscleMass, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_muscleMass_line, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_water_percentage, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_water_percentage_line, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_visceralFat, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_visceralFat_line, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_boneMass, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_boneMass_line, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_bmr, !PkCompareConfig.hideComposition);
            holder.setGone(R.id.weight_compare_item_bmr_line, !PkCompareConfig.hideComposition);

            // With body age off, the protein, obesity, subcutaneous fat, lean mass, body type and
            // standard weight cells are hidden as well; with body age on, only the body age cell
            // is hidden.
            if (!PkCompareConfig.showBodyAge) {
                holder.setGone(R.id.weight_compare_item_protein_line, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_protein, !PkCompareConfig.hideComposition);

                holder.setGone(R.id.weight_compare_item_obesityLevels_line, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_obesityLevels, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_subcutaneousFat_line, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_subcutaneousFat, !PkCompareConfig.hideComposition);

                holder.setGone(R.id.weight_compare_item_leanBodyMass_line, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_leanBodyMass, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_bodyType_line, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_bodyType, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_standardWeight_line, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_standardWeight, !PkCompareConfig.hideComposition);

            } else {
                holder.setGone(R.id.weight_compare_item_bodyAge_line, !PkCompareConfig.hideComposition);
                holder.setGone(R.id.weight_compare_item_bodyAge, !PkCompareConfig.hideComposition);
            }


        }
    }

    private String getValue(double value) {
        // Zero or negative means no data and shows "--".
        if (value <= 0) {
            return "--";
        } else {
            // Whole numbers print without a decimal part, so 72.0 gives "72"; a value such as 72.5
            // goes through NumberFormatter2 instead.
            if ((value - (int) value) == 0) {
                return String.valueOf(Math.round(value));
            } else {
                return String.valueOf(NumberFormatter2.format(value));
            }
        }
    }

    public interface ItemClickListener {
    }
}
