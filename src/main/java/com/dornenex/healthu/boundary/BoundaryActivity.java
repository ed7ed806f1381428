/*
 * Shows eleven body-girth items and lets the user pick one and edit its value in a slider dialog;
 * the presenter loads the values and uploads them. Item views, their underline images and the
 * label list share one index order, and mSelectPosition tracks which index is highlighted. When
 * the stored unit preference is 0 the dialog works in feet and inches and results are converted
 * back with ftInToCm; otherwise values pass straight through with a cm label. The presenter
 * reports upload results through two BoundaryView callbacks, and each one shows a non-cancelable
 * confirmation dialog.
 */
package com.dornenex.healthu.boundary;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.dornenex.android.db.vo.BoundaryStyleItemVo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.boundary.dialog.BoundaryDialogFragment;
import com.dornenex.healthu.boundary.target.BoundaryTargetActivity;
import com.dornenex.healthu.boundary.widget.BoundaryStyleItemView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.BoundaryPresenter;
import unnamed.BoundaryView;
import com.mylhyl.circledialog.callback.ConfigButton;
import unnamed.DimensionUtils;
import unnamed.NumberFormatter2;
import unnamed.ThemeManager;
import unnamed.UserPrefs;

/**
 * Acts as the presenter's view and as the listener for the dialog and for every item view, so all
 * editing events come back here.
 */
public class BoundaryActivity extends BaseMvpActivity<BoundaryView, BoundaryPresenter> implements BoundaryView,
        BoundaryDialogFragment.Callback,
        BoundaryDialogFragment.ValueListener,
        BoundaryStyleItemView.OnItemClickListener,
        BoundaryStyleItemView.ValueFormatter {
    //标题栏
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView mLeft;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView mTitle;
    @BindView(com.dornenex.gplus.R.id.iv_title_share)
    public ImageView mRight;
    /**
     * Index of the highlighted item in mStyleView and mLineView, or -1 when none has been picked
     * yet.
     */
    public int mSelectPosition = -1;
    /**
     * Labels in the same order as mStyleView; left and right arm, thigh and shank share one label,
     * and loadDesc reads from this list by position.
     */
    public List<String> mStyleArray = new ArrayList<>();
    /**
     * Underline images, one per item view in the same order; the selected one is made visible and
     * is hidden again on deselect, cancel or complete.
     */
    @BindViews({
            R.id.boundary_body_ll_id_neck,
            R.id.boundary_body_ll_id_shoulder,
            R.id.boundary_body_ll_id_bust,
            R.id.boundary_body_ll_id_arm_left,
            R.id.boundary_body_ll_id_arm_right,
            R.id.boundary_body_ll_id_waist,
            R.id.boundary_body_ll_id_hipline,
            R.id.boundary_body_ll_id_thigh_left,
            R.id.boundary_body_ll_id_thigh_right,
            R.id.boundary_body_ll_id_shank_left,
            R.id.boundary_body_ll_id_shank_right
    })
    public List<ImageView> mLineView;
    /**
     * Eleven item views; the list index is the position passed to the presenter, the dialog and
     * the format callbacks.
     */
    @BindViews({
            R.id.boundary_body_id_neck,
            R.id.boundary_body_id_shoulder,
            R.id.boundary_body_id_bust,
            R.id.boundary_body_id_arm_left,
            R.id.boundary_body_id_arm_right,
            R.id.boundary_body_id_waist,
            R.id.boundary_body_id_hipline,
            R.id.boundary_body_id_thigh_left,
            R.id.boundary_body_id_thigh_right,
            R.id.boundary_body_id_shank_left,
            R.id.boundary_body_id_shank_right
    })
    public List<BoundaryStyleItemView> mStyleView;
    /**
     * Unit suffixes appended by onValueFormat(double).
     */
    @BindString(R.string.ft_in)
    public String mHeightUnitFtIn;
    @BindString(R.string.cm)
    public String mHeightUnitCm;

    @Override
    public int getLayoutId() {
        return R.layout.boundary_layout;
    }

    @Override
    public void initData() {
        // Cleared first so that a repeat call does not grow the list to 22 labels.
        mStyleArray.clear();
        String[] sts = new String[]{
                getString(R.string.boundary_neck),
                getString(R.string.boundary_shoulder_single),
                getString(R.string.boundary_bust_single),
                getString(R.string.boundary_arm_single),
                getString(R.string.boundary_arm_single),
                getString(R.string.boundary_waist_single),
                getString(R.string.boundary_hipline_single),
                getString(R.string.boundary_thigh_single),
                getString(R.string.boundary_thigh_single),
                getString(R.string.boundary_shank_single),
                getString(R.string.boundary_shank_single),
        };
        mStyleArray.addAll(Arrays.asList(sts));
        // Dereferences mPresenter, so it relies on initCreatPresenter having run first.
        mPresenter.setItemViews(mStyleView, mStyleArray);
    }

    @Override
    public void initEvent() {
        mLeft.setOnClickListener(v -> onBackPressed());
        // Each item reports its clicks and its value formatting back to this activity.
        for (BoundaryStyleItemView itemView : mStyleView) {
            itemView.setOnItemClickListener(this);
            itemView.setOnValueFormat(this);
        }
        UserPrefs prefs = UserPrefs.instanceFor(this);
        // Starts loading for the current user once the item views are wired.
        mPresenter.loadBoundaryData(prefs.getUid());
    }

    @Override
    public void initView() {
        mTitle.setText(R.string.boundary_title);
        mLeft.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.VISIBLE);
        mRight.setImageResource(R.mipmap.home_ic_setting);
        ThemeManager.getInstance(this).applyTheme(findViewById(R.id.boundary_body_id_action));
    }

    @Override
    public BoundaryPresenter creatPresenter() {
        return new BoundaryPresenter();
    }

    @Override
    public String loadDesc(int position) {
        // After initData the list always holds eleven labels, so a position outside 0..10 throws
        // IndexOutOfBoundsException.
        return mStyleArray.get(position);
    }

    @OnClick(R.id.boundary_body_id_action)
    public void onBodySaveActionClick(View view) {
        mPresenter.uploadBoundaryData(UserPrefs.instanceFor(this).getUid());
    }

    @Override
    public void onCancel(int position) {
        // Lets the presenter restore the item's shown value, then drops the highlight.
        mPresenter.refreshItem(position);
        resetItemStatus();
    }

    @Override
    public void onComplete(int position, float value, long timeMillis) {
        UserPrefs prefs = UserPrefs.instanceFor(this);
        int unit = prefs.getHeightKgIn();
        // Unit preference 0 means the dialog value is in feet and inches, so it is converted with
        // ftInToCm before storing; any other unit passes the value through unchanged.
        double result = unit == 0 ? NumberFormatter2.ftInToCm(value) : value;
        mPresenter.updateItemValue(position, result, timeMillis);
        resetItemStatus();
    }

    @Override
    public void onItemClick(BoundaryStyleItemVo vo) {
        // A null vo keeps the current index, so the same item is selected again.
        int position = vo != null ? vo.getIndex() : mSelectPosition;
        // Example: with item 2 highlighted, clicking item 5 hides underline 2 and deselects view
        // 2, then selects view 5 and shows underline 5.
        if (mSelectPosition >= 0) {
            mStyleView.get(mSelectPosition).setSelected(false);
            mLineView.get(mSelectPosition).setVisibility(View.INVISIBLE);
        }
        mSelectPosition = position;
        if (mSelectPosition >= 0) {
            mStyleView.get(mSelectPosition).setSelected(true);
            mLineView.get(mSelectPosition).setVisibility(View.VISIBLE);
        }
        // The dialog opens even when vo is null, and then it gets position -1.
        showBoundaryDialog(vo);
    }

    @OnClick(com.dornenex.gplus.R.id.iv_title_share)
    public void onMenuClick(View view) {
        startActivity(new Intent(this, BoundaryTargetActivity.class));
    }

    @Override
    public void onValueChange(int pos, float value) {
        // The live slider value goes only to the item view, converted the same way as in
        // onComplete; the presenter is not updated until onComplete.
        BoundaryStyleItemView itemView = mStyleView.get(pos);
        UserPrefs prefs = UserPrefs.instanceFor(this);
        int unit = prefs.getHeightKgIn();
        double result = unit == 0 ? NumberFormatter2.ftInToCm(value) : value;
        itemView.updateValue(result);
    }

    @Override
    public String onValueFormat(int position, float progress) {
        UserPrefs prefs = UserPrefs.instanceFor(this);
        int unit = prefs.getHeightKgIn();
        // Progress is truncated to an int, so 170.9 shows as "170" in centimetre mode; no unit
        // suffix is added here, unlike onValueFormat(double).
        return unit == 0 ? NumberFormatter2.formatFtIn((int) progress) : String.valueOf((int) progress);
    }

    @Override
    public void uploadAndSyncBoundaryDataFailure() {
        // The confirm button is styled with this colour and pixel text size.
        int color = ResourcesCompat.getColor(getResources(), R.color.col_4F89DC, getTheme());
        int textSize = getResources().getDimensionPixelOffset(R.dimen.text_sp16);
        CircleDialog.Builder builder = new CircleDialog.Builder(this);
        builder.setText(getString(R.string.boundary_save_tips2));
        builder.configPositive(new ConfigButton() {
            @Override
            public void onConfig(ButtonParams params) {
                params.textColor = color;
                params.textSize = textSize;
            }
        });
        // The positive action does nothing further.
        builder.setPositive(getString(R.string.confirm), v -> {
        });
        // Back presses and outside taps are both disabled for this dialog.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    @Override
    public void uploadAndSyncBoundaryDataSuccess(int recordId) {
        int color = ResourcesCompat.getColor(getResources(), R.color.col_4F89DC, getTheme());
        int textSize = getResources().getDimensionPixelOffset(R.dimen.text_sp16);
        CircleDialog.Builder builder = new CircleDialog.Builder(this);
        // The record id fills the format argument of boundary_save_tips.
        builder.setText(getString(R.string.boundary_save_tips, recordId));
        builder.configPositive(new ConfigButton() {
            @Override
            public void onConfig(ButtonParams params) {
                params.textColor = color;
                params.textSize = textSize;
            }
        });
        // Confirming reloads the boundary data for the current user.
        builder.setPositive(getString(R.string.confirm), v -> {
            BasePresenter<BoundaryView> presenter = mPresenter;
            if (presenter != null) {
                mPresenter.loadBoundaryData(settingManager.getUid());
            }
        });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    /**
     * mSelectPosition is left as it is, so the next onItemClick deselects that same index again
     * before selecting the new one.
     */
    private void resetItemStatus() {
        // With nothing selected, get(-1) throws IndexOutOfBoundsException, and the catch absorbs
        // it.
        try {
            mLineView.get(mSelectPosition).setVisibility(View.INVISIBLE);
            mStyleView.get(mSelectPosition).setSelected(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showBoundaryDialog(BoundaryStyleItemVo vo) {
        // -1 and the current time are the defaults used for a null vo.
        double value = -1;
        long millis = System.currentTimeMillis();
        int position = -1;
        if (vo != null) {
            value = vo.getValue();
            millis = vo.getSystemTimeMills();
            position = vo.getIndex();
        }
        BoundaryDialogFragment.ArgsVo argsVo = new BoundaryDialogFragment.ArgsVo(position, millis);
        // A value of zero or less is replaced by the presenter's stored value for that position.
        if (value <= 0) {
            value = mPresenter.getBoundaryValue(position);
        }
        UserPrefs prefs = UserPrefs.instanceFor(this);
        int unit = prefs.getHeightKgIn();
        // The dialog gets feet-and-inches values when unit is 0, and onComplete converts the
        // result back to centimetres.
        if (unit == 0) {
            argsVo.setValue(NumberFormatter2.cmToFtIn((float) value));
            argsVo.setUnit(R.string.ft_in);
        } else {
            argsVo.setValue(value);
            argsVo.setUnit(R.string.cm);
        }
        // The slider bounds depend on the unit too.
        argsVo.setMin(DimensionUtils.getSliderMin(unit));
        argsVo.setMax(DimensionUtils.getSliderMax(unit));
        // Both the completion callback and the formatter lead back to this activity.
        BoundaryDialogFragment.newInstance(argsVo)
                .setCallback(this)
                .setOnValueFormat(this)
                .show(getSupportFragmentManager(), "BoundaryDialogFragment");
    }


    @Override
    public String onValueFormat(double value) {
        UserPrefs prefs = UserPrefs.instanceFor(this);
        int unit = prefs.getHeightKgIn();
        // Example in centimetre mode: 82.6 becomes "82" followed by the cm string.
        return unit == 0 ? NumberFormatter2.formatFeetInches((int) value) + mHeightUnitFtIn : String.valueOf((int) value) + mHeightUnitCm;
    }
}
