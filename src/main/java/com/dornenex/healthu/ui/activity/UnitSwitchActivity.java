package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.List;

import unnamed.ThemeManager;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class UnitSwitchActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindViews({com.dornenex.healthu.R.id.unit_switch_id_kg, com.dornenex.healthu.R.id.unit_switch_id_lb,
            com.dornenex.healthu.R.id.unit_switch_id_jin, com.dornenex.healthu.R.id.unit_switch_id_st})
    public List<TextView> mUnitText;

    @BindViews({com.dornenex.healthu.R.id.unit_switch_id_cm, com.dornenex.healthu.R.id.unit_switch_id_inch})
    public List<TextView> mUnitTextHeight;

    /**
     * The jin row has no click handler, so it can never be selected here.
     */
    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.unit_switch_id_kg, com.dornenex.healthu.R.id.unit_switch_id_lb,
            com.dornenex.healthu.R.id.unit_switch_id_st, com.dornenex.healthu.R.id.unit_switch_id_cm,
            com.dornenex.healthu.R.id.unit_switch_id_inch})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Left:
                onBackPressed();
                break;
            case com.dornenex.healthu.R.id.unit_switch_id_kg:
                // Weight unit codes equal positions in mUnitText (kg 0, lb 1, jin 2, st 3). This
                // lets initData use the stored code directly as the index to mark.
                saveUnit(view, 0);
                break;
            case com.dornenex.healthu.R.id.unit_switch_id_lb:
                saveUnit(view, 1);
                break;
            case com.dornenex.healthu.R.id.unit_switch_id_st:
                saveUnit(view, 3);
                break;
            case com.dornenex.healthu.R.id.unit_switch_id_cm:
            case com.dornenex.healthu.R.id.unit_switch_id_inch:
                invalidateUnitTextRight(mUnitTextHeight.indexOf(view), mUnitTextHeight,
                        index -> settingManager.setHeightUnit(index == 0 ? 1 : 0));
                break;
            default:
                break;
        }
    }


    private void saveUnit(View view, int unit) {
        // The callback ignores its index and stores the unit code passed in here.
        invalidateUnitTextRight(mUnitText.indexOf(view), mUnitText, index -> {
            settingManager.setWeightUnit(unit);
            EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");
            ToastUtils.showLongText(UnitSwitchActivity.this, getString(com.dornenex.healthu.R.string.unit_switch_hint));
        });
    }

    /**
     * Marks the selected row without a side effect; used to show the stored unit.
     */
    private void invalidateUnitTextRight(int selectIndex, List<TextView> mUnitText) {
        invalidateUnitTextRight(selectIndex, mUnitText, index -> {
        });
    }

    private void invalidateUnitTextHeightRight(int selectIndex, List<TextView> mUnitText) {
        int n = mUnitText.size();
        for (int i = 0; i < n; i++) {
            TextView textView = mUnitText.get(i);
            // The stored height unit is the inverse of the list index (see onViewClick)
            if (i != selectIndex) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeManager.getInstance(UnitSwitchActivity.this).getCheckIcon(), 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dornenex.healthu.R.mipmap.historicdata_n, 0);
            }
        }
    }


    /**
     * Marks only selectIndex and runs the callback once for it. An index of -1, for a view not in
     * the list, marks nothing and never runs the callback.
     */
    private void invalidateUnitTextRight(int selectIndex, List<TextView> mUnitText, UnitSelectCallback unitSelectCallback) {
        int n = mUnitText.size();
        for (int i = 0; i < n; i++) {
            TextView textView = mUnitText.get(i);
            if (i == selectIndex) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeManager.getInstance(UnitSwitchActivity.this).getCheckIcon(), 0);
                unitSelectCallback.onSelected(i);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dornenex.healthu.R.mipmap.historicdata_n, 0);
            }
        }
    }

    public interface UnitSelectCallback {
        void onSelected(int position);
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_unit_switch;
    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);

        tvTitle.setText(com.dornenex.healthu.R.string.unitConvert);

    }

    @Override
    public void initData() {
        invalidateUnitTextRight(settingManager.getWeightUnit(), mUnitText);
        invalidateUnitTextHeightRight(settingManager.getHeightUnit(), mUnitTextHeight);
    }

    @Override
    public void initEvent() {

    }
}
