/*
 * Runs the screen that searches for a scale over Bluetooth, binds a scale that reports a
 * measurement, and stores it locally and, when signed in, on the server. A short delay after
 * creation, the search starts together with a 30-second countdown. The countdown's ticks travel
 * from the progress bar through EventBus back to the main thread, and at zero a retry dialog
 * appears if no Torre device was handled. When signed in, Torre devices are checked against the
 * server's binding record before connecting; body-fat data leads to saving the device, and CC-type
 * devices first show a Wi-Fi setup dialog. The deviceInfo field and the isFindTorre flag carry
 * state between these callbacks, and stopping the activity halts the search until onRestart begins
 * a new one.
 */
package com.dornenex.healthu.business.device;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.device.network.DeviceBindingInfo;
import com.dornenex.healthu.business.device.network.DeviceBindingStatus;
import com.dornenex.healthu.business.device.network.DeviceNetworkActivity;
import com.dornenex.healthu.business.mine.binddevice.BindDeviceWiFiLockSelectConfigNetDialog;
import com.dornenex.healthu.business.wifi.WifiActivateHotspotActivity;
import com.dornenex.healthu.business.wifi.WifiConfigActivity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.DeviceInfoEntity;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderItemVo;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.ui.activity.WeightEditDialogActivity;
import com.dornenex.healthu.view.CircleTextProgressbar;
import com.dornenex.healthu.view.dialog.simple.IOSMsgDialog;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import unnamed.ToastUtils;
import unnamed.OnUserSyncListener;
import unnamed.DeviceInfoConverter;
import unnamed.ActivityNavigator;
import unnamed.WifiMatchTypeHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeviceInfoDbHelper;
import unnamed.BodyFatHelper;
import unnamed.CommonDialog;
import unnamed.HttpResponse;
import unnamed.UserInfoDbManager;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BodyScaleUtils;
import unnamed.NetworkUtil;
import unnamed.ScaleManager;
import unnamed.ScaleModelNames;
import unnamed.ServerApi;
import unnamed.UserPrefs;
import unnamed.OnDeviceFoundListener;
import unnamed.ThemeManager;
import unnamed.ActivityStack;
import unnamed.AnimationHelper;
import unnamed.HttpCallback2;
import unnamed.OrderManager;

public class BindNewDeviceActivity extends BaseActivity {

    /**
     * Rotation loaded from rotate_anim with a linear interpolator in initData; startAnim and
     * stopAnim run and cancel it on the scan image.
     */
    public Animation operatingAnim;
    /**
     * Single Wi-Fi setup dialog for CC-type scales, created on first need and reused, so
     * showWiFiConfigDialog can check whether it is already added before showing it again.
     */
    public BindDeviceWiFiLockSelectConfigNetDialog configWifiDialog;
    /**
     * True once a Torre device has been handled in the current search; startSearchDevice and a
     * failed binding query set it back to false, and the countdown shows the not-found dialog only
     * while it is false.
     */
    public boolean isFindTorre=false;
    @BindView(R.id.tv_scan_context)
    public TextView tvScanContext;
    @BindView(R.id.customCountDownView)
    public CircleTextProgressbar customCountDownView;
    @BindView(R.id.iv_scan_anime)
    public ImageView ivScanAnim;

    @BindView(R.id.bind_device_id_manual_record)
    public FrameLayout mManualRecordView;

    @BindView(com.dornenex.gplus.R.id.iv_weight_bottom)
    public View iv_weight_bottom;
    @BindView(com.dornenex.gplus.R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.dornenex.gplus.R.id.tv_tab_et)
    public TextView tv_tab_et;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;

    /**
     * Countdown length in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds, passed to the progress
     * bar in startTimer.
     */
    public final int SPLASH_DISPLAY_LENGHT = 30*1000;
    public int firstLaunchFlag = 0;
    /**
     * Intent extra giving the delay in milliseconds before the search starts; onPostCreate falls
     * back to 500 when it is absent.
     */
    public static final String DELAY_TIME = "delayTime";

    /**
     * Devices already in the local database when the screen opened; onBindDevcie ignores any
     * reported device whose address matches one of these.
     */
    public List<DeviceInfo> devices = new ArrayList<>();

    /**
     * Copied from the BIND_SCALE extra; it decides whether the tv_tab_et click leads to
     * MainActivity, and it is cleared when the user chooses Wi-Fi setup.
     */
    public boolean isStepOne;
    @Override
    public void initData() {
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        settingManager.loadSettings();
        iv_Left.setVisibility(View.VISIBLE);
        tv_tab_et.setVisibility(View.GONE);
        isStepOne=getIntent().getBooleanExtra("BIND_SCALE",false);
        //设置动画效果为始终使用匀速插值器
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());
        // Shows a zero weight formatted with the loaded settings until a real measurement arrives,
        // so loadSettings must run before this line.
        String weight= BodyScaleUtils.formatWeight(settingManager,0.0);
        tvScanContext.setText(weight);
        // Runs only while the static MyApplication.isLogEnabled flag is false and sets it first,
        // so this start-and-stop of an LE scan and of classic discovery does not repeat unless
        // that flag is cleared.
        if (!MyApplication.isLogEnabled) {
            MyApplication.isLogEnabled = true;
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothAdapter.startLeScan(null);
            bluetoothAdapter.stopLeScan(null);
            bluetoothAdapter.startDiscovery();
            bluetoothAdapter.cancelDiscovery();
        }

        // Snapshot taken once here; devices bound later on this screen are not added to the list.
        List<DeviceInfo> deviceInfos = DeviceInfoDbHelper.findAll();
        if (deviceInfos != null && !deviceInfos.isEmpty()) {
            for (DeviceInfo deviceInfo : deviceInfos) {
                devices.add(deviceInfo);
            }
        }
        AnimationHelper.startJumpAnimation(iv_weight_bottom);
    }

    @Override
    public void initView() {
        // The isRegistered check keeps a second call from registering twice, which EventBus
        // rejects with an exception; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvTitle.setText(R.string.bind_new_devices_title);
        ivTitleShare.setVisibility(View.GONE);
        ivScanAnim.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        ThemeManager.getInstance(context).applyTheme(ivScanAnim);
    }

    @Override
    public void initEvent() {
    }

    /**
     * Carries one countdown tick: stage is the what value given to the progress listener (2 in
     * startTimer), and secondsLeft is the progress it reported.
     */
    public class CountdownEvent{
        public int stage;
        public int secondsLeft;
    }
    /**
     * ThreadMode.MAIN delivers each tick on the main thread whichever thread posted it, so
     * updateDigitalAnimate can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountdownEvent event){
        if(event!=null)
            updateDigitalAnimate(event.stage,event.secondsLeft);
    }

    /**
     * Handles three views: manual weight entry, the back arrow and the tab text; the click codes
     * ST13 and ST14 are reported through clickEventCallBack.
     */
    @OnClick({R.id.bind_device_id_manual_record,com.dornenex.gplus.R.id.iv_Left,com.dornenex.gplus.R.id.tv_tab_et})
    public void onClicked(View v){
        switch (v.getId()){
            // Search and countdown stop before the manual entry screen opens; its result arrives
            // in onActivityResult under request code 1101.
            case R.id.bind_device_id_manual_record:
                disConnect();
                stopTimer();
                Intent intent = new Intent(context, WeightEditDialogActivity.class);
                startActivityForResult(intent, 1101);
                break;
            case com.dornenex.gplus.R.id.iv_Left:
                ActivityNavigator.finishWithSlideOut(this);
                clickEventCallBack("ST14");
                break;
            case com.dornenex.gplus.R.id.tv_tab_et:
                // When the screen was opened with BIND_SCALE and Wi-Fi setup was not chosen, this
                // leaves for MainActivity in a new task with isNoUserInfo set; otherwise only the
                // click is reported.
                if (isStepOne){
                    Intent intent1 = new Intent(BindNewDeviceActivity.this, MainActivity.class);
                    intent1.putExtra("isNoUserInfo", true);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                clickEventCallBack("ST13");
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_new_devices;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1101 matches the manual-entry launch in onClicked.
        if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                double weight = data.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0);
                // A zero or negative weight is dropped without saving; the search is still
                // restarted by onRestart when this screen returns to the front.
                if (weight <= 0) return;
                // Records the typed weight as a measurement from the source named Manual.
                BodyFatHelper.handleScaleMeasurement(context, "Manual", settingManager, weight);

                //进入下一页面
                finish();
                // Besides this screen, the device list and, when present, the settings screen are
                // closed from the activity stack.
                ActivityStack activityStack = ActivityStack.getInstance();
                activityStack.finishActivity(DeviceListActivity.class);
                if (activityStack.hasActivity(SettingActivity.class)) {
                    activityStack.finishActivity(SettingActivity.class);
                }
            }else {
                // Any other result, such as the user backing out, restarts the search; onRestart
                // also calls startSearchDevice when the screen returns, so the search can be
                // started twice.
                startSearchDevice();
            }
        }
    }

    /**
     * 判断是否需要在调用super.onCreate(savedInstanceState)之前移除fragment的tag
     */
    public boolean clearFragmentsTag(){
        return true;
    }
    public static final String BUNDLE_FRAGMENTS_KEY = "BindDeviceWiFiLockSelectConfigNetDialog";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Dropping this key before super.onCreate keeps it out of the state the base class
        // restores; because clearFragmentsTag returns true, this happens whenever saved state
        // exists.
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outSavedInstanceState) {
        super.onSaveInstanceState(outSavedInstanceState);
        // Removed after super has saved the state, so the outgoing bundle keeps no entry under the
        // dialog's tag.
        if (outSavedInstanceState != null && clearFragmentsTag()) {
            outSavedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Defaults to 500 ms when the caller gives no DELAY_TIME extra.
        int delayTime = getIntent().getIntExtra(DELAY_TIME, 500);//延缓搜索体重秤
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed start is skipped if the user left during the delay, so no search or
                // timer begins on a closing screen.
                if (!isFinishing() && !isDestroyed()) {
                    startSearch();
                }
            }
        },delayTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground stops Bluetooth work and the countdown; onRestart starts a fresh
        // search, which also resets isFindTorre.
        disConnect();
        stopTimer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        startSearchDevice();
    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown so no later countdown events reach this instance.
        EventBus.getDefault().unregister(this);
        dismissDialog();
        ScaleManager.getInstance().stopSearch();
        super.onDestroy();
    }

    /**
     * Pairs the progress bar with the scan rotation: stopTimer, reStartTimer and startTimer each
     * act on both.
     */
    public void stopTimer(){
        if(customCountDownView != null)
            customCountDownView.stop();
        stopAnim();
    }
    /**
     * Unlike startTimer, this sets neither the listener nor the duration and relies on what
     * startTimer configured.
     */
    public void reStartTimer(){
        if(customCountDownView != null)
            customCountDownView.reStart();
        startAnim();
    }
    /**
     * Called from startSearch; sets stage id 2 and the 30-second duration before starting, and
     * startSearchDevice then calls reStartTimer right after.
     */
    public void startTimer(){
        if(customCountDownView != null) {
            customCountDownView.setCountdownProgressListener(2, progressListener);
            customCountDownView.setTimeMillis(SPLASH_DISPLAY_LENGHT);
            customCountDownView.reStart();
        }
        startAnim();
    }
    /**
     * Turns each progress callback into a CountdownEvent on EventBus instead of touching views
     * directly; onEvent picks it up on the main thread.
     */
    public CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            CountdownEvent event = new CountdownEvent();
            event.stage = what;
            event.secondsLeft = progress;
            EventBus.getDefault().post(event);
        }
    };

    /**
     * Stops scanning before dropping any connection, both through the shared ScaleManager
     * instance.
     */
    private void disConnect() {
        ScaleManager.getInstance().stopSearch();
        ScaleManager.getInstance().disconnect();
    }
    /**
     * Common exit after a bind attempt: when opened with BIND_SCALE, it marks MainActivity and
     * posts the UPDATE_ADD_DELETE_USER string event, then updates order items and closes with the
     * slide-out transition.
     */
    private void enterActivity() {
        if(getIntent().getBooleanExtra("BIND_SCALE",false)){
            MainActivity.flagPerson2Main = true;
            //刷新用户
            EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
        }
        updateCache();
        ActivityNavigator.finishWithSlideOut(this);
    }

    private void updateCache() {
        updateCache2();
    }

    /**
     * The three checks are independent, so one call can add items to both BODY and HEALTH: BODY 17
     * (with extra argument 1) for a heart-rate scale, BODY 11 for a special scale, and HEALTH 19
     * when no CC scale exists.
     */
    private void updateCache2() {
        if (BodyScaleUtils.hasHeartRateScale()) { // 有心率秤
            OrderGroup orderGroup = OrderGroup.BODY;
            OrderManager.addOrderItem(orderGroup, new OrderItemVo(
                    orderGroup, 17,
                    1));
        }
        if (BodyScaleUtils.hasSpecialScale()) { // 有特殊秤
            OrderGroup orderGroup = OrderGroup.BODY;
            OrderManager.addOrderItem(orderGroup, new OrderItemVo(
                    orderGroup, 11));
        }

        if(!BodyScaleUtils.hasCcScale()){
            OrderGroup og = OrderGroup.HEALTH;
            OrderManager.addOrderItem(og, new OrderItemVo(og,19));
        }
    }

    /**
     * Stage 2 is the what value set in startTimer, so only those ticks update the label; for
     * example, progress 12 shows 12s. Zero ends the countdown whatever the stage.
     */
    private void updateDigitalAnimate(int stage,int secondsLeft) {
        if(stage == 2){
            if(customCountDownView != null)
                customCountDownView.setText(secondsLeft+"s");
        }
        if(secondsLeft == 0){
            stopTimer();
            // The not-found dialog is shown only when no Torre device was handled; retry starts a
            // new search, and declining closes the screen with the bottom-out transition.
            if(!isFindTorre )
                showDialog(getString(R.string.noFindDevice), null, getString(R.string.tautology), new CommonDialog.CloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        if(confirm){
                            //重新搜索设备
                            startSearchDevice();
                        }else{
                            finish();
                            overridePendingTransition(R.anim.push_left_out_al, R.anim.push_bottom_out);
                        }
                        dialog.dismiss();
                    }
                });
        }
    }

    /**
     * Called for each body-fat report; an address already in devices returns at once without
     * disconnecting or stopping the countdown, so the search keeps running.
     */
    private void onBindDevcie(final BodyFat data, final DeviceInfo deviceInfo, final PPUnitType currentUnit) {
        if(devices != null && !devices.isEmpty()){
            for (DeviceInfo bind : devices) {
                if(bind.getAddress().equals(deviceInfo.getAddress())){
                    return;
                }
            }
        }
        // Disconnecting comes before the lifecycle check, so a report that arrives while the
        // screen closes still stops the scale.
        disConnect();
        //不是活动的Activity 就不进行对话框弹出了
        if(this.isDestroyed() || this.isFinishing()){
            return ;
        }

        stopTimer();
        // Label for the Wi-Fi dialog; it stays 0.0 when there is no data or the weight view is
        // gone, otherwise it is the kilogram value as a string, e.g. 65.4.
        String tips="0.0";
        if (data!=null) {
            // Applies the reported unit to deviceInfo before it is saved.
            DeviceInfoConverter.applyUnit(currentUnit, deviceInfo);
            if (tvScanContext != null) {
                String ret = String.valueOf(data.getWeightKg());
                tvScanContext.setText(ret);
                tips = ret;
            }
        }
        //只有CC秤设备，扫描到后弹出CC秤配网弹框
        if (deviceInfo.getDeviceType()==PPScaleDefine.PPDeviceType.PPDeviceTypeCC.getType()) {
            // Match type 2 is stored in WifiMatchTypeHolder before the dialog opens; other device
            // types skip the dialog and are saved directly.
            WifiMatchTypeHolder.setMatchType(2);
            showWiFiConfigDialog(tips, deviceInfo);
        }else{
            saveDeviceAndBodyFat(deviceInfo);
        }
    }

    /**
     * Database form of the device last handled by saveDevice or the not-signed-in path; the upload
     * callback and the Torre Wi-Fi step read it after those calls return.
     */
    public DeviceInfo deviceInfo;
    /**
     * Refreshes order lists for a first scale with a listed body-fat name or a first heart-rate
     * scale, records the heart-rate flag globally, then either saves locally only or hands off to
     * saveDevice when signed in.
     */
    private void saveDeviceAndBodyFat(DeviceInfo deviceInfo) {
        // 是否初次连接身体秤
        if (!BodyScaleUtils.hasNamedScale() &&
                ScaleModelNames.BODY_FAT_SCALE_NAMES.indexOf(
                        deviceInfo.getName()) >= 0) {
            OrderManager.refreshOrders();
        }
        // 是否初次连接心率秤
        boolean sameDeviceFlag = (deviceInfo.getFuncType() &
                PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType()) ==
                PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType();
        // The AND keeps only the heart-rate bit: if that bit were 0b100 and funcType were 0b110,
        // the result 0b100 equals the bit and the flag is true; with funcType 0b010 the result is
        // 0 and the flag is false.
        BodyScaleUtils.sameDeviceFlag = sameDeviceFlag;
        if (!BodyScaleUtils.hasHeartRateScale() && sameDeviceFlag) {
            OrderManager.refreshOrders();
        }
        //未登录时只保存到本地数据库
        if(!settingManager.isLoggedIn()){
            // When not signed in, only the local database is touched; an address already stored
            // shows the already-bound message and nothing is inserted.
            this.deviceInfo = DeviceInfoDbHelper.findByAddress(deviceInfo.getAddress());
            if(this.deviceInfo == null){
                //当前设备未在数据库绑定过
                this.deviceInfo = DeviceInfoConverter.convert(deviceInfo);
                DeviceInfoDbHelper.insert(this.deviceInfo);
                Toast.makeText(this, R.string.bind_success, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            }
            enterActivity();
        }else {
            saveDevice(deviceInfo);
        }
    }

    private void saveDevice(final DeviceInfo deviceInfo){
        // Looks up by address first, so one physical scale is stored only once.
        this.deviceInfo = DeviceInfoDbHelper.findByAddress(deviceInfo.getAddress());
        if(this.deviceInfo == null){
            //当前设备未在数据库绑定过
            this.deviceInfo = DeviceInfoConverter.convert(deviceInfo);
            // Wrapped in a one-element list because the upload sends a JSON array.
            final DeviceInfoEntity deviceInfoEntity = DeviceInfoConverter.toEntity(this.deviceInfo);
            List<DeviceInfoEntity> uploadObjectEntities = new ArrayList<DeviceInfoEntity>();
            uploadObjectEntities.add(deviceInfoEntity);
            // Inserted locally before the upload, so the device is kept even if the request fails;
            // the server result later only sets its flag.
            DeviceInfoDbHelper.insert(this.deviceInfo);
            Toast.makeText(this, R.string.bind_success, Toast.LENGTH_SHORT).show();
            if(!settingManager.isLoggedIn()){
                enterActivity();
            }else{
                //绑定设备添加到网络
                final String json = MyApplication.getGson().toJson(uploadObjectEntities);
                // The loading dialog appears only when a network is available; both callbacks
                // close it and then exit through enterActivity.
                if(NetworkUtil.isNetworkAvailable(this)){
                    showLoadingDialog(getString(R.string.dataService));
                }
                ServerApi.getInstance().bindDevice(json, new HttpCallback2() {
                    @Override
                    public void onError(HttpResponse<String> stringHttpResponse) {
                        super.onError(stringHttpResponse);
                        Logger.debug("*****response-->"+stringHttpResponse.getException().getMessage());
                        closeLoadingDialog();
                        enterActivity();
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        closeLoadingDialog();
                        String str = response.body();
                        ComMsgCode comMsgCode = MyApplication.getGson().fromJson(str, ComMsgCode.class);
                        Logger.debug("*****comMsgCode-->"+comMsgCode);
                        Logger.debug("*****toJson-->"+json);
                        // Flag 1 marks a server-confirmed bind, and 0 marks any other code or a
                        // null parse result; the stored record is updated either way.
                        if(comMsgCode != null && comMsgCode.getCode() == 200){//绑定成功
                            BindNewDeviceActivity.this.deviceInfo.setFlag(1);
                        }else{
                            BindNewDeviceActivity.this.deviceInfo.setFlag(0);
                        }
                        DeviceInfoDbHelper.update(BindNewDeviceActivity.this.deviceInfo);
                        enterActivity();
                    }

                });
            }
        }else{
            // Already stored: converts the stored record and tells the user it is bound, without
            // uploading.
            this.deviceInfo = DeviceInfoConverter.convert(this.deviceInfo);
            Toast.makeText(this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            enterActivity();
        }
    }

    /**
     * Starts the countdown and the search, then installs the user-sync and device-found listeners
     * on the shared ScaleManager.
     */
    private void startSearch() {
    	
        startTimer();
        startSearchDevice();
        ScaleManager.getInstance().setOnUserListener(new OnUserSyncListener() {
            @Override
            public void onSyncFailed() {
                // Failure messages are shown and closed at once, while success and per-user
                // messages stay in the loading dialog until something closes it, such as a
                // body-fat report.
                showLoadingDialog(getString(R.string.sync_user_data) + getString(R.string.failed));
                closeLoadingDialog();
            }

            @Override
            public void onSyncStart() {

            }

            @Override
            public void onSyncSuccess() {
                showLoadingDialog(getString(R.string.sync_user_data) + getString(R.string.success));
            }

            @Override
            public void onSyncUser(UserInfo userInfo) {
                showLoadingDialog(getString(R.string.sync_user_data) + userInfo.getUserName());
            }

            @Override
            public void onSyncEnd() {

            }

            @Override
            public void onDeleteSyncSuccess() {
                showLoadingDialog(getString(R.string.delete) + getString(R.string.sync_user_data) + getString(R.string.success));
            }

            @Override
            public void onDeleteSyncFailed() {
                showLoadingDialog(getString(R.string.delete) + getString(R.string.sync_user_data) + getString(R.string.failed));
                closeLoadingDialog();
            }
        });

        ScaleManager.getInstance().setOnDeviceFoundListener(new OnDeviceFoundListener() {
            //发现Torre设备，只处理第一次
            @Override
            public void onTorreDeviceFound(DeviceInfo deviceInfo) {
                // The flag is set before any work, so later Torre callbacks in the same search are
                // ignored. It also stops the "device not found" dialog when the countdown reaches
                // zero. It is reset when a search starts or the binding check fails.
                if (!isFindTorre) {
                    isFindTorre = true;
                    // For signed-in users, the server first checks the scale's binding; otherwise
                    // the app connects straight away.
                    if (UserPrefs.getInstance().isLoggedIn()) {
                        startCheckBindState(deviceInfo);
                    } else {
                        startConnectTorre(deviceInfo);
                    }
                }
            }

            //绑定身体秤
            @Override
            public void onBodyFatData(BodyFat bodyFatData, DeviceInfo deviceInfo, PPUnitType unitType) {
                // After each report is handled, this closes the loading dialog opened by sync or
                // connect messages.
                onBindDevcie(bodyFatData, deviceInfo, unitType);
                closeLoadingDialog();
            }

            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {}
        });
    }

    private void startSearchDevice() {

        // Each new search clears the Torre flag and restarts the countdown and rotation, then asks
        // ScaleManager to sync the current user, looked up by the stored uid.
        isFindTorre = false;
        reStartTimer();
        UserInfo currentUserInfo = UserInfoDbManager.getInstance().findByUid(UserPrefs.getInstance().getUid());
        ScaleManager.getInstance().startTorreSync(currentUserInfo);
    }
    /**
     * Connects and shows a message naming the scale; results arrive through the listeners set in
     * startSearch.
     */
    private void startConnectTorre(DeviceInfo deviceInfo){
        ScaleManager.getInstance().connectDevice(deviceInfo);
        showLoadingDialog(getString(R.string.wifi_scale_adapt_net_connect)+deviceInfo.getName());
    }
    /**
     * Asks the server who holds this MAC address. A network error clears isFindTorre so a later
     * Torre callback can try again. A reply with code 200 connects unless the status is 1 and the
     * email differs from the signed-in one, in which case the bound-by dialog appears instead.
     * Unparseable replies and other codes do nothing and leave isFindTorre true, so the countdown
     * then ends without the not-found dialog.
     */
    public void startCheckBindState(final DeviceInfo deviceInfo){
        ServerApi.getInstance().queryByMac(deviceInfo.getAddress(), new HttpCallback2() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                isFindTorre = false;
                ToastUtils.showLongText(context, getString(R.string.netError));

            }

            @Override
            public void onSuccess(HttpResponse<String> response) {

                String str = response.body();
                DeviceBindingStatus deviceBindingStatus =null;
                try {
                    deviceBindingStatus = MyApplication.getGson().fromJson(str, DeviceBindingStatus.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if(deviceBindingStatus!=null && deviceBindingStatus.getCode()== 200){//查询成功
                    DeviceBindingInfo deviceBindingInfo= deviceBindingStatus.getObj();
                    if (deviceBindingInfo!=null &&deviceBindingInfo.getStatus().equals("1")){
                        //已绑定
                        if (settingManager.getEmail().equals(deviceBindingInfo.getEmail())){
                            //绑定在当前账户
                            startConnectTorre(deviceInfo);
                        }else{
                            //绑定在他人账户中，弹出已被绑定框
                            showDeviceBoundDialog(deviceBindingInfo.getEmail());
                        }
                    }else{
                        //没绑定
                        startConnectTorre(deviceInfo);
                    }
                }
            }
        });

    }
    /**
     * The XXXX placeholder in device_bound_by is replaced with the other account's email;
     * confirming goes back, and touches outside the dialog do not close it.
     */
    private void showDeviceBoundDialog(String account) {
        String title = getString(R.string.warn_title);
        String msg = getString(R.string.device_bound_by);
        msg = msg.replace("XXXX",account);

        IOSMsgDialog byUserDialog = IOSMsgDialog.Companion.createDialog(getSupportFragmentManager());
        byUserDialog.setTitle(title)
                .setMessage(msg)
                .setAnimStyle(R.style.dialog)
                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setCancelableOutside(false)
                .show();
    }
    //CC秤配网框
    private void showWiFiConfigDialog(String content, final DeviceInfo deviceInfo){
        // Reused across calls; its arguments are replaced each time with the latest weight text.
        if (configWifiDialog == null) {
            configWifiDialog = new BindDeviceWiFiLockSelectConfigNetDialog();
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content",content);
            configWifiDialog.setArguments(bundle);
            // Shows the dialog only when it is not already added, visible or being removed, so
            // repeated CC reports cannot stack a second copy; the listener is set after show.
            if(!configWifiDialog.isAdded() && !configWifiDialog.isVisible() && !configWifiDialog.isRemoving()){
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                configWifiDialog.show(ft, BUNDLE_FRAGMENTS_KEY);
                configWifiDialog.setOnSelectListener(new BindDeviceWiFiLockSelectConfigNetDialog.OnSelectListener() {
                    @Override
                    public void onSearchAgain(@NotNull DialogFragment dialog) {
                        startSearchDevice();
                        dialog.dismiss();
                    }

                    @Override
                    public void onSkip(@NotNull DialogFragment dialog) {
                        // Skip saves the device without Wi-Fi setup; saveDeviceAndBodyFat can
                        // close this screen through enterActivity.
                        saveDeviceAndBodyFat(deviceInfo);
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfigWifi(@NotNull final DialogFragment dialog) {
                        dialog.dismiss();
                        // Saving must come first, because it sets the deviceInfo field whose
                        // address the Torre branch passes on; the MAC is also stored before any
                        // Wi-Fi screen opens.
                        isStepOne=false;
                        saveDeviceAndBodyFat(deviceInfo);
                        WifiMatchTypeHolder.setMacAddress(deviceInfo.getAddress());
                        BindNewDeviceActivity.this.dismissDialog();
                        // Torre-protocol scales go to the hotspot activation flow with a 2000 ms
                        // delay, a retry count of 0 and configuring cleared; other scales open
                        // WifiConfigActivity with the MAC extra.
                        if (deviceInfo.getProtocolType() == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.getType()) {//Torre协议设备，跳转到配网流程界面
                            WifiActivateHotspotActivity.Companion.setDelayTime(2000L);
                            WifiActivateHotspotActivity.Companion.setRetryCount(0);
                            DeviceNetworkActivity.Companion.setConfiguring(false);
                            startActivity(WifiActivateHotspotActivity.Companion.createIntent(BindNewDeviceActivity.this, BindNewDeviceActivity.this.deviceInfo.getAddress()));
                            finish();
                        } else {
                            Intent intent2 =new Intent();
                            intent2.putExtra("KEY_WIFI_SCALE_MAC_ADDRESS",deviceInfo.getAddress());
                            ActivityNavigator.startActivityIfNotRepeated(BindNewDeviceActivity.this,WifiConfigActivity.class,intent2,true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed; the search state
            // is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Restarts the rotation from the beginning each time it is called while the animation exists.
     */
    private void startAnim() {
        if(ivScanAnim != null) {
            if (operatingAnim != null) {
                ivScanAnim.startAnimation(operatingAnim);
            } else {
                ivScanAnim.setAnimation(operatingAnim);
                ivScanAnim.startAnimation(operatingAnim);
            }
        }
    }
    /**
     * Cancels and detaches the animation so the image stops rotating.
     */
    private void stopAnim() {
        if (operatingAnim != null) {
            operatingAnim.cancel();//动画停止
            if(ivScanAnim != null){
                ivScanAnim.setAnimation(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports ST14 after the default back handling, the same code the back arrow sends; the
        // bound-by dialog's confirm button also goes through here.
        super.onBackPressed();
        clickEventCallBack("ST14");
    }

}
