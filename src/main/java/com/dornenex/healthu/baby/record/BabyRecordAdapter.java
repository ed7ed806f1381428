package com.dornenex.healthu.baby.record;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.baby.record.vo.BabyRecordDataVo;
import com.dornenex.healthu.baby.record.vo.BabyRecordHeaderVo;
import com.dornenex.healthu.view.NormItemView;

import java.util.List;

import unnamed.BodyFatService;
import unnamed.BodyScaleUtils;
import unnamed.DateUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import unnamed.NumberFormatter2;
import unnamed.ThemeManager;
import unnamed.UserPrefs;

/**
 * Mixes date header rows and measurement rows. Each entity's getItemType picks the layout
 * registered in the constructor.
 */
public class BabyRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * This must equal BabyRecordDataVo.getItemType(), which returns 0. The activity also uses it
     * to decide which rows can be deleted.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_HEADER = 1;

    public BabyRecordAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_DATA, R.layout.record_item_body);
        addItemType(TYPE_HEADER, R.layout.record_item_header);
    }

    private void convertHeaderLayout(BaseViewHolder helper, BabyRecordHeaderVo item) {
        TextView textView = helper.getView(R.id.item_header_id_calendar);
        textView.setText(item.getTimeStamp());
    }

    private void convertBodyLayout(BaseViewHolder helper, BabyRecordDataVo item){
        final Context context = helper.itemView.getContext();
        ImageView dateIcon = helper.getView(R.id.baby_record_item_date);
        dateIcon.setImageResource(ThemeManager.getInstance(context).getDateIconRes());

        TextView timeView = helper.getView(R.id.baby_record_item_time);
        // Shows only the time of day. The date comes from the header row above.
        timeView.setText(DateUtils.formatTime(item.getTimeStamp(), "HH:mm:ss"));

        NormItemView bmiView = helper.getView(R.id.baby_record_item_bmi);
        bmiView.setValue(String.valueOf(NumberFormatter2.formatBmi(item.getBmi())));

        NormItemView weightView = helper.getView(R.id.baby_record_item_weight);
        UserPrefs tp = UserPrefs.instanceFor(weightView.getContext());
        // Prefer the stored measurement with its accuracy; fall back to the record's own weight
        BodyFat bf = BodyFatService.findByInfoId(item.getInfoId());
        // This lookup runs every time a row is bound, not once per record.
        if (bf != null) {
            weightView.setValue(BodyScaleUtils.formatAccuracy(tp, bf.getWeightKg(), bf.getAccuracyType()));
        } else {
            weightView.setValue(String.valueOf(BodyScaleUtils.convertWeightToFloat(tp, item.getWeight())));
        }
        // The unit label comes from the same prefs as the formatting above, so value and unit
        // match.
        weightView.setUnit(BodyScaleUtils.getUnitLabel(tp));
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Anything that is not a header is cast to BabyRecordDataVo, so a new item type needs its
        // own branch.
        if (helper.getItemViewType() == TYPE_HEADER) {
            convertHeaderLayout(helper, (BabyRecordHeaderVo) item);
        } else {
            convertBodyLayout(helper, (BabyRecordDataVo) item);
        }
    }
}
