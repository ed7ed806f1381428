/*
 * Guides a two-reading weighing flow that derives a baby's weight from the difference between two
 * completed scale measurements. The presenter first loads the current baby and its last record,
 * and then step 0 starts a silent scan. Each completed positive reading is stored for step 0 or
 * step 1 and moves the flow on one step, while live weights only update the display. At step 2 the
 * scan stops and the absolute difference is taken. That difference is saved through the presenter,
 * or needs confirmation in a dialog when it is more than 2 kg away from the last record, or
 * restarts the flow at step 0 when it is zero. The step counter, the two readings and the accuracy
 * type are shared between the scale callbacks and the layout logic.
 */
package com.dornenex.healthu.baby.hold;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BabyDataPresenter;
import unnamed.BabyHoldView;
import unnamed.BleStateListener;
import unnamed.ActivityNavigator;
import unnamed.BluetoothUtil;
import unnamed.CommonDialog;
import unnamed.DeviceInfoDbHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.PermissionHelper;
import unnamed.ScaleDataListener;
import unnamed.ScaleManager;
import unnamed.ScaleModelNames;
import unnamed.ScaleUnitHelper;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.BodyScaleUtils;
import unnamed.UserPrefs;

public class BabyHoldActivity extends BaseMvpActivity<BabyHoldView, BabyDataPresenter> implements BabyHoldView {

    @BindView(R.id.baby_hold_id_title)
    public TextView mHoldTitle;

    @BindView(R.id.baby_hold_id_content)
    public TextView mHoldContent;

    @BindView(R.id.baby_hold_id_style)
    public ImageView mHoldCover;

    @BindView(R.id.baby_hold_id_value)
    public TextView mHoldValue;

    @BindView(R.id.baby_hold_id_unit)
    public TextView mHoldUnit;

    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView mToolbarTitle;

    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView mToolbarLeft;

    /**
     * mContent, mTitle and mCover are parallel lists indexed by step. initData fills each with
     * three entries, so the valid steps are 0 to 2.
     */
    public List<Integer> mContent;
    public List<Integer> mTitle;
    public List<Integer> mCover;
    /**
     * Current step: 0 waits for the first reading, 1 waits for the second, and 2 computes the
     * result. invalidateNext advances it, and invalidateReset or a zero difference sets it back to
     * 0.
     */
    public int mStep = 0;

    // 数据Model
    public BodyFat mFirstBodyDataModel;
    /**
     * Each new reading at step 0 or step 1 overwrites its field. The dialog's re-weigh path sets
     * both to null.
     */
    public BodyFat mSecondBodyDataModel;
    /**
     * Last saved record for this baby as returned by the presenter. When it is null, step 2 saves
     * the difference without the 2 kg check.
     */
    public BodyFat mLastBodyFat;

    /**
     * Taken from the device of the latest completed measurement and used when formatting and
     * saving the result.
     */
    public int accuracyType;

    public UserInfo mCurrentBabyInfo;

    /**
     * Main-looper handler used only for the delayed rescan. onDestroy removes its pending
     * callbacks, so no scan starts after the activity is gone.
     */
    private final Handler mRescanHandler = new Handler(Looper.getMainLooper());

    private BleOptions getBleOptions() {
        final BleOptions.Builder builder = new BleOptions.Builder();
        builder.setFeatures(BleOptions.ScaleFeatures.FEATURES_ALL);
        builder.setMode(2);
        return builder.build();
    }

    /**
     * Shows the step's title, text and picture, clears the displayed value to "0.0", and then runs
     * the step's action: step 0 starts scanning, step 1 waits for the next reading, and step 2
     * evaluates the two readings. The null checks skip the view updates once the view fields have
     * been cleared.
     */
    private void invalidateLayoutWithStep(int step) {
        if (mHoldTitle != null) {
            mHoldTitle.setText(mTitle.get(step));
            mHoldContent.setText(mContent.get(step));
            mHoldCover.setImageResource(mCover.get(step));
        }

        if (mHoldValue != null) {
            mHoldValue.setText("0.0");
        }

        Logger.log("devlog_ mStep 111 = " + mStep);

        switch (step) {
            case 0:
                startSearch();
                break;
            case 1:
                break;
            case 2:
                stopSearchBle();
                if (mFirstBodyDataModel != null && mSecondBodyDataModel != null) {

                    // Math.abs makes the order of the readings irrelevant: 70.0 kg then 75.5 kg,
                    // or 75.5 kg then 70.0 kg, both give 5.5.
                    double diffFormer = Math.abs(mSecondBodyDataModel.getWeightKg() - mFirstBodyDataModel.getWeightKg());

                    // Only a non-zero difference counts as a measurement. Two equal readings fall
                    // to the failure branch below.
                    if (diffFormer > 0) {
                        String formatData = BodyScaleUtils.formatAccuracyWeight(settingManager, diffFormer, accuracyType);
                        if (mHoldValue != null) {
                            mHoldValue.setText(formatData);
                        }

                        if (mLastBodyFat != null) {
                            // Compares the new weight with the last saved one. A last record of
                            // 3.2 kg and a new value of 5.5 give 2.3, which is above 2, so the
                            // dialog asks first. A last record of 4.0 gives 1.5, so the value is
                            // saved directly.
                            double diffCurrent = Math.abs(diffFormer - mLastBodyFat.getWeightKg());

                            if (diffCurrent > 2) {
                                showDialog(diffCurrent, diffFormer);
                            } else {
                                // 调用保存婴幼儿体重接口
                                mPresenter.saveBabyBodyData(diffFormer, mCurrentBabyInfo, accuracyType, mFirstBodyDataModel.getScaleName());
                            }
                        } else {
                            // 调用保存婴幼儿体重接口
                            mPresenter.saveBabyBodyData(diffFormer, mCurrentBabyInfo, accuracyType, mFirstBodyDataModel.getScaleName());
                        }
                    } else {
                        ToastUtils.showLongText(this, getString(R.string.baby_string_measure_fail));
                        // The step is reset here instead of through invalidateReset. reStartSearch
                        // shows the step 0 texts, keeps the scale listener that is already
                        // registered, and resumes scanning after one second.
                        mStep = 0;
                        reStartSearch(0);
                    }
                }
                break;
            default:
                invalidateReset();
                break;
        }
    }

    /**
     * Called only after a reading is stored at step 0 or step 1, so it moves to step 1 or step 2.
     */
    private void invalidateNext() {
        mStep++;

        invalidateLayoutWithStep(mStep);
    }

    /**
     * Runs when the baby data arrives, when a reading completes outside steps 0 and 1, and when
     * the user chooses to re-weigh. Each time it restarts scanning through step 0.
     */
    private void invalidateReset() {
        mStep = 0;

        invalidateLayoutWithStep(0);
    }

    /**
     * Scans only when a baby is loaded and Bluetooth is on. Otherwise it asks the system to enable
     * Bluetooth with request code 17 and returns. The listener from getPPBleStateInterface calls
     * it again when Bluetooth turns on. It is synchronized, so calls on this instance do not
     * overlap.
     */
    private synchronized void startSearch() {
        if (mCurrentBabyInfo == null) {
            return;
        }

        boolean isOpen = BluetoothUtil.isBluetoothEnabled();
        if (!isOpen) {
            PermissionHelper.enableBluetooth(this, 17);
            return;
        }
        List<DeviceInfo> loadAllDevices = DeviceInfoDbHelper.loadDevices();
        List<String> uuids = new ArrayList();
        for (DeviceInfo bind : loadAllDevices) {
            String scaleType = bind.getScaleType();
            if (!TextUtils.isEmpty(scaleType) && bind.getDeviceType() != 5) {
                uuids.add(bind.getAddress());
            }
        }
        // The scan and the data listener are set up only when scale devices are stored. With none,
        // nothing happens and the screen stays at step 0.
        List<DeviceInfo> scaleDevices = DeviceInfoDbHelper.loadScaleDevices();
        if (scaleDevices != null && !scaleDevices.isEmpty()) {
            ScaleManager.getInstance().startSilentScan(scaleDevices, this.mCurrentBabyInfo, BodyScaleUtils.getUnitCodeMapped(UserPrefs.getInstance()));
            ScaleManager.getInstance().setOnScaleDataListener(new ScaleDataListener() {
                @Override
                public void onScanStart() {
                }

                @Override
                public void onScanStop() {
                }

                @Override
                public void onConnecting() {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onDeviceReady(DeviceInfo deviceInfo) {
                }

                @Override
                public void onMeasureStart() {
                }

                @Override
                public void onWeightChanged(float weight, DeviceInfo deviceInfo, PPUnitType unitType) {
                    ScaleUnitHelper.applyUnit(unitType, deviceInfo);
                    // Live weights are ignored from step 2 on, so the computed difference stays on
                    // screen.
                    if (BabyHoldActivity.this.mStep >= 2) {
                        return;
                    }
                    if (BabyHoldActivity.this.mHoldValue != null) {
                        BabyHoldActivity.this.mHoldValue.setText(weight + BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()));
                    }
                }

                @Override
                public void onMeasureComplete(BodyFat babyBodyFat, DeviceInfo deviceInfo, PPUnitType unitType, boolean isStatus) {
                    // For a reading whose scale name is set but is not in the electronic scale
                    // list, body age is set to zero.
                    if (!TextUtils.isEmpty(babyBodyFat.getScaleName()) && !ScaleModelNames.ELECTRONIC_SCALE_NAMES.contains(babyBodyFat.getScaleName())) {
                        babyBodyFat.setBodyAge(0);
                    }
                    Logger.log("devlog_ mStep = " + BabyHoldActivity.this.mStep);

                    ScaleUnitHelper.applyUnit(unitType, deviceInfo);
                    BabyHoldActivity.this.accuracyType = deviceInfo.getAccuracyType();
                    boolean isCollectingStep = true;
                    // isCollectingStep is true only at step 0 or 1, the two steps that collect a reading.
                    if (!(BabyHoldActivity.this.mStep == 0) && !(BabyHoldActivity.this.mStep == 1)) {
                        isCollectingStep = false;
                    }
                    if (isCollectingStep) {
                        // A completed weight of zero or less is dropped without advancing, so the
                        // current step waits for another reading.
                        if (babyBodyFat.getWeightKg() <= 0.0d) {
                            return;
                        }
                        String bodyFatData = BodyScaleUtils.formatAccuracyWeight(BabyHoldActivity.this.settingManager, babyBodyFat.getWeightKg(), babyBodyFat.getAccuracyType());
                        if (BabyHoldActivity.this.mHoldValue != null) {
                            BabyHoldActivity.this.mHoldValue.setText(bodyFatData);
                        }
                        if (BabyHoldActivity.this.mStep == 0) {
                            BabyHoldActivity.this.mFirstBodyDataModel = babyBodyFat;
                        } else if (BabyHoldActivity.this.mStep == 1) {
                            BabyHoldActivity.this.mSecondBodyDataModel = babyBodyFat;
                        }
                        // Posted once for each accepted reading. saveBabyBodyDataSuccess posts the
                        // same event.
                        EventBus.getDefault().post("EVENT_STRING_START_RING_TONE");
                        // At step 1 this moves to step 2, which stops the scan and evaluates both
                        // readings within this same call.
                        BabyHoldActivity.this.invalidateNext();
                        return;
                    }
                    // A completion at any other step, such as a reading that arrives after step 2,
                    // restarts the flow from step 0.
                    BabyHoldActivity.this.invalidateReset();
                }
            });
            return;
        }
    }


    /**
     * Called when step 2 is reached and in onDestroy.
     */
    private void stopSearchBle() {
        ScaleManager.getInstance().disconnectTorre();
    }


    /**
     * Only Bluetooth being switched on has an effect beyond logs and toasts: it restarts the
     * search. Work-state changes are only logged.
     */
    public BleStateListener getPPBleStateInterface() {
        return new BleStateListener() {

            @Override
            public void onSwitchStateChanged(PPBleSwitchState ppBleSwitchState) {
                if (ppBleSwitchState == PPBleSwitchState.PPBleSwitchStateOff) {
                    Logger.warn("系统蓝牙断开");
                    Toast.makeText(BabyHoldActivity.this, "系统蓝牙断开", Toast.LENGTH_SHORT).show();
                } else if (ppBleSwitchState == PPBleSwitchState.PPBleSwitchStateOn) {
                    Logger.info("系统蓝牙打开");
                    Toast.makeText(BabyHoldActivity.this, "系统蓝牙打开", Toast.LENGTH_SHORT).show();
                    BabyHoldActivity.this.startSearch();
                } else {
                    Logger.warn("系统蓝牙异常");
                }
            }


            @Override
            public void onWorkStateChanged(PPBleWorkState ppBleWorkState, PPDeviceModel deviceModel) {
                if (ppBleWorkState == PPBleWorkState.PPBleWorkStateConnected) {
                    Logger.info("设备已连接");
                } else if (ppBleWorkState == PPBleWorkState.PPBleWorkStateConnecting) {
                    Logger.info("设备连接中");
                } else if (ppBleWorkState == PPBleWorkState.PPBleWorkStateDisconnected) {
                    Logger.info("设备已断开");
                } else if (ppBleWorkState == PPBleWorkState.PPBleStateSearchCanceled) {
                    Logger.info("取消扫描");
                } else if (ppBleWorkState == PPBleWorkState.PPBleWorkSearchTimeOut) {
                    Logger.info("扫描超时");
                } else if (ppBleWorkState == PPBleWorkState.PPBleWorkStateSearching) {
                    Logger.info("扫描中");
                } else {
                    Logger.warn("蓝牙状态异常");
                }
            }
        };
    }


    @Override
    public int getLayoutId() {
        return R.layout.baby_hold_activity;
    }

    @Override
    public void initData() {
        // Entries are added in step order, because invalidateLayoutWithStep and reStartSearch look
        // them up by step index.
        mCover = new ArrayList<>();
        mCover.add(R.drawable.baby_hold_cover_0);
        mCover.add(R.drawable.baby_hold_cover_1);
        mCover.add(R.drawable.baby_hold_cover_2);

        mTitle = new ArrayList<>();
        mTitle.add(R.string.baby_hold_step_0_title);
        mTitle.add(R.string.baby_hold_step_1_title);
        mTitle.add(R.string.baby_hold_step_2_title);

        mContent = new ArrayList<>();
        mContent.add(R.string.baby_hold_step_0_content);
        mContent.add(R.string.baby_hold_step_1_content);
        mContent.add(R.string.baby_hold_title);

        // Scanning starts only after this query answers in queryCurrentBabySuccess, because
        // startSearch returns early while mCurrentBabyInfo is null.
        mPresenter.loadCurrentBabyData(settingManager.getUidBaby());

    }

    @Override
    public void initView() {
        mToolbarLeft.setVisibility(View.VISIBLE);
        mToolbarLeft.setOnClickListener(v -> onBackPressed());

        mToolbarTitle.setText(R.string.baby_hold_title);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopSearchBle();
        mRescanHandler.removeCallbacksAndMessages(null);
        // Clearing the listener stops scale callbacks from reaching this activity's fields after
        // it is destroyed.
        ScaleManager.getInstance().setOnScaleDataListener(null);
    }

    @Override
    public BabyDataPresenter creatPresenter() {
        return new BabyDataPresenter();
    }

    @Override
    public void queryCurrentBabySuccess(UserInfo userInfo, BodyFat model) {
        mCurrentBabyInfo = userInfo;
        mLastBodyFat = model;
        invalidateReset();
    }

    @Override
    public void saveBabyBodyDataSuccess() {
        // Closes the screen after a successful save and posts the same ring tone event used for
        // each accepted reading.
        ActivityNavigator.finishWithSlideOut(this);
        Logger.log("发送声音播放");
        EventBus.getDefault().post("EVENT_STRING_START_RING_TONE");
    }

    /**
     * Shows the step's title, text and picture without clearing the value or running the step's
     * action. After 1000 ms it starts a silent scan again with the stored scale devices. No new
     * data listener is registered, so results reach the one set in startSearch.
     */
    public void reStartSearch(int step) {
        if (mHoldTitle != null) {
            mHoldTitle.setText(mTitle.get(step));
            mHoldContent.setText(mContent.get(step));
            mHoldCover.setImageResource(mCover.get(step));
        }

        // 延迟一秒后重新开始扫描
        mRescanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<DeviceInfo> loadScaleBySearch = DeviceInfoDbHelper.loadScaleDevices();
                if (loadScaleBySearch != null && !loadScaleBySearch.isEmpty()) {
                    ScaleManager.getInstance().startSilentScan(loadScaleBySearch, BabyHoldActivity.this.mCurrentBabyInfo, BodyScaleUtils.getUnitCodeMapped(UserPrefs.getInstance()));
                }
            }
        }, 1000);
    }

    public void showDialog(double res1, double res2) {
        // res1 is the gap from the last record and is shown in the title. res2 is the new baby
        // weight that is saved on confirm.
        final String title = String.format(Locale.US, context.getResources().getString(R.string.baby_hold_dialog_title), BodyScaleUtils.formatWeight(UserPrefs.getInstance(), res1));
        final CommonDialog dialog = new CommonDialog(context, R.style.comDialog);

        dialog.setTitle(title);
        dialog.setContent(context.getString(R.string.baby_hold_dialog_content));
        dialog.setCancelText(context.getString(R.string.baby_hold_dialog_re_weigh));
        dialog.setConfirmText(context.getString(R.string.confirm));

        // Touching outside and the back key cannot close the dialog, so the user must choose one
        // of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnCloseListener(new CommonDialog.CloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                // Confirm saves the value despite the large gap. Re-weigh clears both readings and
                // restarts at step 0, which begins scanning again.
                if (confirm) {
                    mPresenter.saveBabyBodyData(res2, BabyHoldActivity.this.mCurrentBabyInfo, BabyHoldActivity.this.accuracyType, BabyHoldActivity.this.mFirstBodyDataModel.getScaleName());

                } else {
                    mFirstBodyDataModel = null;
                    mSecondBodyDataModel = null;

                    invalidateReset();
                }

                dialog.dismiss();

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
