/*
 * Shows a full-width, bottom-anchored weight picker whose ruler is set up in the user's chosen
 * unit, and returns the picked weight as an activity result. initView finds the views, loads
 * UserPrefs and attaches listeners. initData then reads the stored weight from those prefs, clamps
 * it and positions the ruler. Ruler moves keep targetWeightKg_to in kilograms, and selectEvent
 * converts it back to the current unit and finishes with RESULT_OK. The scale icon instead
 * finishes with result code 1.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.ui.widget.RulerViewWeight;

import unnamed.BodyScaleUtils;
import unnamed.CommonSingleDialog;
import unnamed.JinConverter;
import unnamed.NumberFormatter2;
import unnamed.ThemeManager;
import unnamed.UserPrefs;

public class WeightEditDialogActivity extends BaseActivity {

    @BindView(R.id.ruler_weight)
    public RulerViewWeight rulerWeight;
    @BindView(R.id.iv_scale)
    public ImageView iv_scale;

    public ImageView tv_cancel, tv_select;
    public TextView tv_curr_weight, tv_unit;

    public UserPrefs settingManager;

    /**
     * Weight in kilograms that selectEvent returns; set from prefs in initData and from each ruler
     * change after that.
     */
    public double targetWeightKg_to = 55d;
    /**
     * Time of the last accepted save, seeded in initView, so a save tap within 500 ms of opening
     * or of a previous save is ignored.
     */
    public long lasttimeMillis;
    /**
     * targetWeightKg holds the weight in the display unit as produced by
     * BodyScaleUtils.convertWeightToFloat; selectMin and selectMax are set only for unit code 1
     * and otherwise stay 0.
     */
    public float targetWeightKg, selectMin, selectMax;

    @BindView(R.id.tbRemindTone)
    public ToggleButton tbRemindTone;
    public CommonSingleDialog commonSingleDialog;
    public LinearLayout mWeightEditLL;
    public RelativeLayout mWeightEditRL;
    public TextView mSelectTV;

    @Override
    public int getLayoutId() {
        return R.layout.weight_edit_dialog;
    }

    @Override
    public void initEvent() {

    }

    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                finish();

                clickEventCallBack("ST69");
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() { // 保存
            @Override
            public void onClick(View v) {
                selectEvent();
            }
        });

        mSelectTV.setOnClickListener(v -> selectEvent());

        rulerWeight.setOnValueChangeListener(new RulerViewWeight.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_curr_weight.setText(value + "");
                targetWeightKg_to = NumberFormatter2.toKilograms(value);
            }
        });

        tbRemindTone.setOnCheckedChangeListener((buttonView, isChecked) -> settingManager.setEditWeightOrUpperScale(isChecked));

        // Taps on either container close the dialog without setResult, so the caller gets the
        // default cancelled result.
        mWeightEditRL.setOnClickListener(v -> finish());

    }

    private void selectEvent() {
        // Example: opened at 1000 ms and tapped at 1400 ms gives 400, not over 500, so no result
        // is sent, yet ST68 below is still logged.
        if (System.currentTimeMillis() - lasttimeMillis > 500 && targetWeightKg_to > 0) {
            lasttimeMillis = System.currentTimeMillis();
            int currentUnitType = settingManager.getUnitCode();
            double value = targetWeightKg_to;
            // Unit code 1 is rounded for display and unit 3 goes through JinConverter; any other
            // code returns the kilogram value unchanged.
            if (currentUnitType == 1) {
                //lb 时，特殊处理
                value = NumberFormatter2.roundToDisplay((float) value);
            } else if (currentUnitType == 3) {
                value = new JinConverter(value).toJin();
            }

            Intent i = new Intent();
            i.putExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", value);
            this.setResult(Activity.RESULT_OK, i);
            this.finish();
        }

        // Logged on every tap, whether or not the guard above let the save through.
        clickEventCallBack("ST68");
    }

    @OnClick({R.id.iv_question, R.id.iv_scale})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scale:
                Intent intent = new Intent();
                // Result code 1, distinct from RESULT_OK, lets the caller tell this choice from a
                // saved weight; the intent carries no extras.
                this.setResult(1, intent);
                this.finish();
                break;
            case R.id.iv_question:
                if (isFinishing() || isDestroyed()){
                    return;
                }

                // Created on the first tap and reused after that; its confirm callback only
                // dismisses it.
                if (commonSingleDialog == null){
                    commonSingleDialog = new CommonSingleDialog(this, R.style.comDialog, this.getString(R.string.Turn_on_upper_scale_hint), new CommonSingleDialog.CommonSingleDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog, boolean isChecked) {
                            dialog.dismiss();
                        }
                    });
                }
                if (commonSingleDialog != null && !commonSingleDialog.isShowing()){
                    commonSingleDialog.show();
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Falls back to the target weight when no current weight is stored; either way values
        // under 30 are raised to 30, so stored 0 with target 25 starts at 30.
        if (settingManager.getWeight() <= 0) {
            targetWeightKg_to = settingManager.getTargetWeight();
        } else {
            targetWeightKg_to = settingManager.getWeight();
        }

        if (targetWeightKg_to < 30) {
            targetWeightKg_to = 30d;
        }

        targetWeightKg = BodyScaleUtils.convertWeightToFloat(settingManager, targetWeightKg_to);
        int currentUnitType = settingManager.getUnitCode();
        final float minWeight = 30F; //kg
        final float maxWeight = 220F; //kg
        // Each unit gets its own ruler range with 0.1 steps; for unit 1 a start below 66 is pulled
        // up to 66, and for codes other than 0, 1 and 3 setRange is not called.
        if (currentUnitType == 0) {
            rulerWeight.setRange(targetWeightKg, minWeight, maxWeight, 0.1f);
        } else if (currentUnitType == 1) {
            //拉回到66P以上
            selectMin = 66F;
            selectMax = NumberFormatter2.toPounds(220F);
            rulerWeight.setRange(targetWeightKg < selectMin ? selectMin : targetWeightKg, selectMin, selectMax, 0.1f);
        } else if (currentUnitType == 3){
            rulerWeight.setRange(targetWeightKg, 4.72f, 34.64f, 0.1f);
        }
        if (targetWeightKg <= selectMin) {
            tv_curr_weight.setText(selectMin + "");
            targetWeightKg = selectMin;
        } else {
            tv_curr_weight.setText(targetWeightKg + "");
        }
        // Until the ruler moves, the value shown, as kg the way the ruler's listener converts it.
        targetWeightKg_to = NumberFormatter2.toKilograms(targetWeightKg);

        tv_unit.setText(BodyScaleUtils.getUnitLabel(settingManager));
    }

    @Override
    public void initView() {
        lasttimeMillis = System.currentTimeMillis();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_select = findViewById(R.id.tv_select);
        mSelectTV = findViewById(R.id.mSelectTV);
        tv_unit = findViewById(R.id.tv_unit);
        mWeightEditLL = findViewById(R.id.mWeightEditLL);
        mWeightEditRL = findViewById(R.id.mWeightEditRL);
        tv_curr_weight = findViewById(R.id.tv_curr_weight);
        // Must be set before initListener and initData, which both read settingManager.
        settingManager = UserPrefs.instanceFor(this);
        initListener();
        mWeightEditLL.setOnClickListener(v -> {
            finish();
        });

        // initListener has already attached the toggle listener, so this call may fire it and
        // write the same stored value back.
        tbRemindTone.setChecked(settingManager.isEditWeightOrUpperScale());

        iv_scale.setImageResource(ThemeManager.getInstance(context).getScaleIconRes());
        ThemeManager.getInstance(context).applyTheme(mSelectTV);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commonSingleDialog != null && commonSingleDialog.isShowing()){
            commonSingleDialog.dismiss();
        }
    }
}
