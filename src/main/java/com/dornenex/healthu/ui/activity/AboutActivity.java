/*
 * Drives the About screen. It shows the app version and a QR image chosen by language, and it
 * shares that image. Ten quick taps on the version label reveal a hidden developer entry, the
 * logged-in main user can delete the account, and a "cc"-type scale can be reset over Bluetooth.
 * The reset path runs from the button click through a location check and the permission callbacks
 * to startScanBle, which opens the first dialog and starts scanning. BLE work events, moved to the
 * main thread, connect the scale and flip that dialog's connected flag; confirming the second
 * dialog sends the reset, and onResetSuccess reports it through the presenter. The address field,
 * the scale helper and both dialogs are shared by these steps and released in onDestroy.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.business.mine.developer.DeveloperActivity;
import com.dornenex.healthu.network.BaseVo;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.Logger;
import unnamed.BluetoothUtil;
import unnamed.BleStateListener;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.ConfirmListener;
import unnamed.DeviceInfoDbHelper;
import unnamed.DeviceResetResponse;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.LocaleUtils;
import unnamed.BodyScaleUtils;
import unnamed.LocationUtil;
import unnamed.QrCodeUtils;
import unnamed.ResetDeviceHelper;
import unnamed.ResetDeviceListener;
import unnamed.ResetDevicePresenter;
import unnamed.ServerApi;
import unnamed.UserPrefs;
import unnamed.ToastUtils;

/**
 * Implements DeviceResetResponse, the view type it declares for its presenter, and handles
 * resetDeviceSuccess by clearing the stored SSID and serial of the reset device.
 */
public class AboutActivity extends BaseMvpActivity<DeviceResetResponse, ResetDevicePresenter> implements DeviceResetResponse {
    @BindView(R.id.about_id_logout)
    public Button mDestroyAccount;
    @BindView(R.id.developer_mode_id_textview)
    public TextView  mDeveloperView;
    @BindView(R.id.iv_2d)
    public ImageView iv_2d;
    public static final int INTERVALS_TIME = 2 * 1000;
    public static final int CONSECUTIVE_CLICKS = 10;
    /**
     * Timestamps of the last ten taps on the version label, oldest first. It is null until the
     * first tap and again after each toggle, so every toggle needs a fresh run of ten taps.
     */
    public long[] mHits = null;
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.gplus.R.id.iv_title_share)
    public ImageView iv_title_share;
    @BindView(R.id.tv_versionCode)
    public TextView tvVersionCode;

    /**
     * Address of the device picked by the reset click. startScanBle, onActivityResult and
     * resetDeviceSuccess all read it, so it must be set before the permission flow begins.
     */
    public String address;
    /**
     * mCcommonDialog is the first reset dialog, whose connected flag follows the BLE state.
     * mResetCorfirmDialog is the confirm dialog, which is closed when the scale disconnects.
     */
    public CommonDialog mCcommonDialog, mResetCorfirmDialog;
    /**
     * Built once by startScanBle and reused by later scans. dismissBle stops and releases it but
     * leaves the reference set.
     */
    public BluetoothUtil ppScale;

    /**
     * Set only on the storage-permission path, and read once by onResume to ask for that
     * permission again after a visit to the settings page.
     */
    public boolean isSettingPermission = false;//是否跳转设置权限

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onDestroy() {
        // Closes both reset dialogs, then stops and releases any scan or connection the helper
        // holds.
        super.onDestroy();
        dismissResetDialog();
        dismissBle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Bluetooth-enable prompt from havePermissionCallBack. Once the user
        // turns Bluetooth on, the scan starts with the address saved by the reset click.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startScanBle(address);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.aboutHealthU));
        iv_title_share.setImageResource(R.mipmap.ic_share);
        iv_title_share.setVisibility(View.VISIBLE);

        // Version Name
        String versionName = null;
        // If the package lookup fails, versionName stays null and the label is set to null, which
        // TextView shows as empty.
        try {
            versionName = getString(R.string.versionCode) + getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersionCode.setText(versionName);
        // Simplified Chinese selects one QR image and every other language selects the other.
        // startShare repeats the same test, so the shared image matches the one shown.
        if (settingManager.getLanguage().equals("中文(简体)")) {
            iv_2d.setImageResource(R.mipmap.healtu_domestic_server_version_2d_code);
        } else {
            iv_2d.setImageResource(R.mipmap.healtu_oreign_server_version_2d_code);
        }


        //是否显示
        String currentUid = settingManager.getUid();
        // The delete-account button needs a logged-in session and a current uid equal to the main
        // uid. A null current uid counts as not main, and INVISIBLE keeps the button's layout
        // space.
        String mainUid = settingManager.getMainUserId();
        boolean isMainUid = false;
        if (currentUid != null && currentUid.equals(mainUid)) {
            isMainUid = true;
        }

        if (settingManager.isLogin() && isMainUid) {
            mDestroyAccount.setVisibility(View.VISIBLE);
        } else {
            mDestroyAccount.setVisibility(View.INVISIBLE);
        }

        //是否需要显示 重置设备按钮
        checkWifiScaleStatusInView();

    }

    /**
     * Shows the reset button only to the main user, and only when at least one stored device is
     * cc-type (by device type or by scale type "cc") and has a non-empty SSID; the loop stops at
     * the first match. The button is looked up by id because the binding gives it no field.
     */
    private void checkWifiScaleStatusInView() {
        Button mReSet = (Button) findViewById(R.id.device_btn_reset);
        //需要显示状态 -----------必须要是主用户，才显示，只要一个，扩展秤，就需要显示重置按钮
        boolean currentUidisMainUserId = settingManager.getMainUserId().equals(settingManager.getUid());//是否是main uid
        if (currentUidisMainUserId) {
            List<DeviceInfo> allDevices = DeviceInfoDbHelper.getAllDevices();
            boolean isShow = false;
            if (allDevices != null) {
                for (DeviceInfo deviceInfo : allDevices) {
                    if (deviceInfo.getDeviceType() == PPScaleDefine.PPDeviceType.PPDeviceTypeCC.getType() ||
                            deviceInfo.getScaleType().equals("cc")) {
                        if (!TextUtils.isEmpty(deviceInfo.getSsid())) {
                            isShow = true;
                            break;
                        }
                    }
                }
            }
            if (isShow) {
                mReSet.setVisibility(View.VISIBLE);
            } else {
                mReSet.setVisibility(View.GONE);
            }
        } else {
            mReSet.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        openTouchDelay(false);
    }


    @Override
    public ResetDevicePresenter creatPresenter() {
        return new ResetDevicePresenter();
    }


    @OnClick({com.dornenex.gplus.R.id.iv_Left, R.id.about_id_logout,
            com.dornenex.gplus.R.id.iv_title_share, R.id.tv_versionCode,
            R.id.developer_mode_id_textview, R.id.device_btn_reset
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.developer_mode_id_textview:
                // Opens the developer screen for the first cc-type device, passing its address as
                // the "address" extra. If there is no such device, only a toast is shown.
                List<DeviceInfo> allDevices = filterRepeatDevice();
                if (allDevices == null || allDevices.isEmpty()) {
                    ToastUtils.showLongText(AboutActivity.this, getString(R.string.noFindDevice));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", (allDevices.get(0)).getAddress());
                ActivityNavigator.startActivityIfNotRepeated(this, DeveloperActivity.class, intent, false);
                break;
            case R.id.about_id_logout:
                showLogoutDialog();
                break;
            case R.id.device_btn_reset:
                List<DeviceInfo> allDevices_reset = filterRepeatDevice();
                if (allDevices_reset == null || allDevices_reset.isEmpty()) {
                    ToastUtils.showLongText(AboutActivity.this, getString(R.string.noFindDevice));
                    return;
                }
                // The first cc-type device in database order becomes the reset target;
                // filterRepeatDevice does not look at its SSID. The address is stored now because
                // the scan starts later, from the permission callbacks.
                this.address = allDevices_reset.get(0).getAddress();
                checkBlePermission();
                break;
            case com.dornenex.gplus.R.id.iv_Left:
                finish();
                break;
            case com.dornenex.gplus.R.id.iv_title_share:
                // Sharing waits for the storage-permission callback. The click is also reported
                // under the "ST60" tag.
                checkSdCardPermission();
                clickEventCallBack("ST60");
                break;
            case R.id.tv_versionCode:
                onDisplaySettingButtonDeveloper();
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name it removes no duplicates. It keeps, in database order, each device whose
     * type is CC or whose scale type is "cc". It never returns null: with no devices it returns an
     * empty list.
     */
    private List<DeviceInfo> filterRepeatDevice() {
        List<DeviceInfo> deviceInfos = DeviceInfoDbHelper.getAllDevices();
        List<DeviceInfo> returnDeviceInfos = new ArrayList<>();
        if (deviceInfos != null && !deviceInfos.isEmpty()) {
            for (int i = 0; i < deviceInfos.size(); ++i) {
                boolean isWifiDevice = false;
                DeviceInfo deviceInfo = deviceInfos.get(i);
                isWifiDevice = (deviceInfo.getDeviceType() == PPScaleDefine.PPDeviceType.PPDeviceTypeCC.getType() || deviceInfo.getScaleType().equals("cc"));
                if (isWifiDevice) {
                    returnDeviceInfos.add(deviceInfo);
                }
            }
        }
        return returnDeviceInfos;
    }

    @Override
    public void havePermissionCallBack(String permission) {
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//sd card
            startShare();
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {//ble
            if (BluetoothUtil.isBluetoothEnabled()) {
                startScanBle(address);
            } else {
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(mIntent, 1);
            }
        }
    }

    @Override
    public void noHavePermissionCallBack(String permission) {
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//sd card
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isFirstPopup = shouldShowRequestPermissionRationale(permission);
                // Choosing settings sets isSettingPermission so that onResume asks again.
                // Declining, or a true rationale flag, shows a toast and closes the screen.
                if (!isFirstPopup) {
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.CloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                isSettingPermission = true;
                                LocationUtil.openAppSettings(AboutActivity.this);
                            } else {
                                ToastUtils.showShortText(AboutActivity.this, getString(R.string.promptUserPermission));
                                finish();
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.showShortText(AboutActivity.this, getString(R.string.promptUserPermission));
                    finish();
                }

            } else {
                // Below Android 6.0 permissions are granted at install, so the share goes ahead.
                startShare();
            }
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {//ble
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isFirstPopup = shouldShowRequestPermissionRationale(permission);
                // From API 31 the settings dialog appears even when the rationale flag is true.
                // Unlike the storage path, neither choice closes the screen, and returning from
                // settings does not check the permission again.
                if (!isFirstPopup || Build.VERSION.SDK_INT >= 31) {
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.CloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                LocationUtil.openAppSettings(AboutActivity.this);
                            } else {
                                ToastUtils.showShortText(AboutActivity.this, getString(R.string.promptUserPermission));
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.showShortText(AboutActivity.this, getString(R.string.promptUserPermission));
                }

            } else {
                // Below Android 6.0 the scan starts despite this callback.
                startScanBle(address);
            }
        }
    }

    /**
     * Gets a shareable Uri for the QR image picked by language. If QrCodeUtils returns null,
     * nothing is shared.
     */
    private void startShare() {
        String language = settingManager.getLanguage();
        Uri uri = null;
        if (language.equals("中文(简体)")) {
            uri = QrCodeUtils.getQrCodeUri(AboutActivity.this, R.mipmap.healtu_domestic_server_version_2d_code);
        } else {
            uri = QrCodeUtils.getQrCodeUri(AboutActivity.this, R.mipmap.healtu_oreign_server_version_2d_code);
        }
        if (uri != null) {
            BodyScaleUtils.shareImage(AboutActivity.this, uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSettingPermission) {
            // The flag is cleared first, so a later resume without another visit to settings does
            // not ask again.
            isSettingPermission = false;
            checkSdCardPermission();
        }
    }

    public void onDisplaySettingButtonDeveloper() {
        if (this.mHits == null) {
            this.mHits = new long[10];
        }

        // Each tap shifts the window left and appends the current uptime, so slot 0 holds the tap
        // from ten taps back. Example: with taps every 200 ms from 5000, slot 0 holds 5000 when
        // the tenth tap comes at 6800. Since 6800 − 5000 = 1800 ≤ 2000, the developer entry
        // toggles between visible and gone. Before ten taps have been made, slot 0 is still 0 and
        // the difference is the whole uptime.
        System.arraycopy(this.mHits, 1, this.mHits, 0, this.mHits.length - 1);
        this.mHits[this.mHits.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - this.mHits[0] <= 2000L) {
            this.mHits = null;
            this.mDeveloperView.setVisibility(this.mDeveloperView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

    }

    private void checkBlePermission() {
        // If isOpenLocation shows its location-services dialog, it returns true and no permission
        // check follows, so the user must tap reset again after turning location on. Otherwise
        // checkPermission runs, and its outcome arrives in the permission callbacks above.
        boolean openLocation = isOpenLocation(this);
        if (!openLocation) {
            checkPermission();
        }
    }

    /**
     * 检查 定位权限，判断是否有权限，没有权限想判断
     * 是否定位没有打开，没有打开就打开
     * 是否定位打开了，就检查权限
     *
     * @param context
     * @return
     */
    private boolean isOpenLocation(Context context) {
        /*
         * 只适用跳转定位开关设置，不适用于跳转权限申请
         */
        Logger.log("isLocationEnabledS = " + LocationUtil.isGpsEnabled(this));
        Logger.log("isLocationEnabled = " + LocationUtil.isLocationEnabled(this));

        // Only the GPS state decides here; isLocationEnabled is just logged. On KitKat and later
        // with GPS off, the dialog offers the location settings page and the method returns true.
        if (!LocationUtil.isGpsEnabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//大于等于KITKAT 看定位打开了没有
            showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new CommonDialog.CloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        //检测到设置了禁止获取位置之后，跳转到位置开启页面
                        LocationUtil.openLocationSettings(context);
                    }
                    dialog.dismiss();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void resetDeviceSuccess() {
        // Clears the stored SSID and serial of the reset device, so checkWifiScaleStatusInView no
        // longer counts it. An empty address, or a device missing from the database, leaves
        // everything unchanged.
        if (!TextUtils.isEmpty(address)) {
            DeviceInfo deviceByAddress = DeviceInfoDbHelper.getDeviceByAddress(address);
            if (deviceByAddress != null) {
                deviceByAddress.setSsid("");
                deviceByAddress.setSn("");
                DeviceInfoDbHelper.updateDevice(deviceByAddress);
            }
        }
    }

    private void noFindDevice() {
        // First reset dialog, opened when the scan starts. It begins marked as disconnected,
        // onBleWorkStateChange marks it connected when the scale connects, and its confirm button
        // leads to corfirmResetDevice.
        mCcommonDialog = DialogUtils.showDialog(this, getString(R.string.warn_title), getString(R.string.device_reset_hint_content1), getString(R.string.select_device_type_next), getString(R.string.device_reset_exit)
                , new CommonDialog.CloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (confirm) {
                            corfirmResetDevice();
                        }
                    }
                });
        if (mCcommonDialog != null && mCcommonDialog.isShowing() && !this.isDestroyed())
            mCcommonDialog.setConnected(false);
    }

    private void corfirmResetDevice() {
        // Second dialog. Confirming sends the reset only while the helper reports a connection;
        // otherwise a failure toast is shown. Exiting stops and releases Bluetooth. In every case
        // the dialog is dismissed.
        mResetCorfirmDialog = DialogUtils.showDialog(this, getString(R.string.device_reset_title), getString(R.string.device_reset_content_hint2), getString(R.string.confirm), getString(R.string.device_reset_exit)
                , new CommonDialog.CloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        if (confirm) {

                            if (ppScale != null && ppScale.isConnected()) {
                                ppScale.resetDevice();
                            } else {
                                ToastUtils.showLongText(AboutActivity.this, getString(R.string.device_reset_failure));
                                dialog.dismiss();
                            }

                        } else {
                            dismissBle();
                        }
                        dialog.dismiss();
                    }
                });
    }


    private void startScanBle(String address) {
        // The first dialog opens before the scan starts. The helper is built only when none
        // exists, so deviceNames matters only on the first call, and later calls search again with
        // the first address list.
        noFindDevice();
        List<String> deviceNames = new ArrayList<>();
        deviceNames.add(address);
        if (ppScale == null) {
            BleOptions.Builder builder = new BleOptions.Builder();
            builder.setMode(1);
            BleOptions options = builder.build();
            ResetDeviceHelper resetHelper = new ResetDeviceHelper();
            resetHelper.setListener(ppResetDeviceInterface);
            BluetoothUtil.Builder deBuilder = new BluetoothUtil.Builder(AboutActivity.this);
            deBuilder.setStateListener(ppBleStateInterface);
            deBuilder.setDeviceAddresses(deviceNames);
            deBuilder.setOptions(options);
            deBuilder.setResetHelper(resetHelper);
            ppScale = deBuilder.build();
        }
        // Scan and connection progress comes back through ppBleStateInterface.
        ppScale.startSearch();
    }

    /**
     * Only success is handled. It releases Bluetooth, passes the current uid and the saved address
     * to the presenter's resetDevice, and hides the reset button. The failure, timeout, start,
     * progress and device-found events do nothing.
     */
    public ResetDeviceListener ppResetDeviceInterface = new ResetDeviceListener() {
        @Override
        public void onResetSuccess() {
            dismissBle();
            ToastUtils.showLongText(AboutActivity.this, getString(R.string.device_reset_success));
            // 重置成功,调用接口
            mPresenter.resetDevice(UserPrefs.getInstance().getUid(), address);
            ((Button) findViewById(R.id.device_btn_reset)).setVisibility(View.GONE);
        }

        @Override
        public void onResetFailed() {

        }

        @Override
        public void onResetTimeout() {

        }

        @Override
        public void onResetStart() {

        }

        @Override
        public void onResetProgress(int percent) {

        }


        @Override
        public void onDeviceFound(PPDeviceModel ppDeviceModel) {

        }
    };

    /**
     * Switch-state changes are ignored in every case. Work-state changes are posted to the main
     * thread because onBleWorkStateChange touches dialogs and views.
     */
    public BleStateListener ppBleStateInterface = new BleStateListener() {
        @Override
        public void onSwitchStateChanged(PPBleSwitchState state) {
            switch (state) {
                case PPBleSwitchStateOn://蓝牙开启
                    break;
                case PPBleSwitchNotAvailable://蓝牙不可用
                    break;
                case PPBleSwitchStateOff://蓝牙关闭
                    break;
                case PPBleStateNotSupportBLE://硬件不支持ble
                    break;
                case PPBleStateUnauthorized://权限未授权
                    //用户权限拒绝
                    break;
            }
        }

        @Override
        public void onWorkStateChanged(PPBleWorkState state, PPDeviceModel deviceModel) {
            runOnUiThread(() -> {
                onBleWorkStateChange(state, deviceModel);
            });
        }


    };

    private void onBleWorkStateChange(PPBleWorkState state, PPDeviceModel deviceModel) {
        switch (state) {
            case PPBleWorkStateSearching://扫描中
                Logger.log("扫描中");
                break;
            case PPBleWorkStateConnectable://可接连状态
                // The scan is stopped before connecting, and only when the model says the device
                // can be connected and a helper exists.
                if (deviceModel.deviceConnectAbled) {
                    if (ppScale != null) {
                        Logger.log("App 主动停止扫描");
                        ppScale.stopSearch();
                        ppScale.connectDevice(deviceModel);
                    }
                }
                break;

            case PPBleWorkStateConnecting://连接中
                Logger.log("设备连接中");
                break;
            case PPBleWorkStateConnected://设备已经连接
                Logger.log("设备已连接");


                // The isDestroyed check keeps a late connect event from touching the dialog of a
                // finished activity.
                if (mCcommonDialog != null && mCcommonDialog.isShowing() && !this.isDestroyed())
                    mCcommonDialog.setConnected(true);
                break;
            case PPBleWorkStateDisconnected://设备已经断开
                Logger.log("设备已断开");
                // A disconnect closes the confirm dialog and marks the first dialog as
                // disconnected.
                if (mResetCorfirmDialog != null && mResetCorfirmDialog.isShowing()) {
                    mResetCorfirmDialog.dismiss();
                }
                if (mCcommonDialog != null && mCcommonDialog.isShowing())
                    mCcommonDialog.setConnected(false);

                break;
            case PPBleStateSearchCanceled:
                Logger.log("停止扫描");
                break;
            case PPBleWorkSearchTimeOut:
                Logger.warn("扫描超时");
                break;
        }
    }

    private void showLogoutDialog() {
        // The confirmation dialog cannot be cancelled (setCancelable false), and its negative
        // button has an empty handler.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setPositiveButton(getString(R.string.confirm), new ConfirmListener() {
            @Override
            public void onConfirm(String input) {
                ///destroy_account
                onDestroyAccount();
            }
        });
        confirmDialog.setNegativeButton(getString(R.string.family_cancel), (String input) -> {
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    private void onDestroyAccount() {
        // Sends the main user's uid to fetchUserByUid. If the body parses to code 200, it posts
        // the string event "LOGOUT_ACCOUNT_FROM_DESTROY" on the default EventBus for its
        // subscribers; any other code does nothing here.
        String uId = UserPrefs.instanceFor(AboutActivity.this).getMainUserId();
        ServerApi.getInstance().fetchUserByUid(uId, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String jsonVo = response.body();
                BaseVo baseVo = JSON.parseObject(jsonVo, BaseVo.class);
                if (baseVo.getCode() == 200) {
                    EventBus.getDefault().post("LOGOUT_ACCOUNT_FROM_DESTROY");
                }
            }
        });
    }

    private void dismissBle() {
        // Does nothing when no helper has been built. Otherwise the search is stopped before the
        // helper is released.
        if (ppScale != null) {
            ppScale.stopSearch();
            ppScale.release();
        }
    }

    private void dismissResetDialog() {
        // Only dialogs that are still showing are dismissed.
        if (mCcommonDialog != null && mCcommonDialog.isShowing())
            mCcommonDialog.dismiss();
        if (mResetCorfirmDialog != null && mResetCorfirmDialog.isShowing())
            mResetCorfirmDialog.dismiss();
    }
}
