/*
 * Runs the app's main screen. A radio-group tab bar swaps a home and a curve fragment inside one
 * container, while the personal tab opens a settings activity and sets a static flag that onResume
 * reads to bring the user back to home. For app type 1 with a logged-in user, onStart and onResume
 * start a 30-second timer heartbeat on the websocket, and onTextMessage decodes each frame,
 * switches on its numeric code and reposts typed beans over EventBus, to which this activity also
 * subscribes. The scale button runs location, Bluetooth and permission checks before opening a
 * rate-limited measurement popup or a BLE search screen; mSelDeviceType carries the chosen flow
 * across those asynchronous callbacks. Static flags are the state shared with other screens, and
 * onDestroy tears down every activity and ends the process.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.curve.CurveFragment;
import com.dornenex.healthu.business.device.network.DeviceNetworkActivity;
import com.dornenex.healthu.business.mine.binddevice.BindDeviceConfigNetHintDialog;
import com.dornenex.healthu.business.soofacye.SoofacyeSearchBleActivity;
import com.dornenex.healthu.business.wifi.WifiActivateHotspotActivity;
import com.dornenex.healthu.business.wifi.WifiConfigActivity;
import com.dornenex.healthu.entity.BodyFatEntity;
import com.dornenex.healthu.entity.SoofacyeResultBean;
import com.dornenex.healthu.entity.WifiDataClaimedByOthersBean;
import com.dornenex.healthu.entity.WifiLongLinkNormalDataBean;
import com.dornenex.healthu.entity.WifiSocketAbnormalDataBean;
import com.dornenex.healthu.entity.WifiSocketStringDataBean;
import com.dornenex.healthu.entity.WifiWeightTimeBean;
import com.dornenex.healthu.service.SQLite3Service;
import com.dornenex.healthu.ui.fragment.HomeFragmentWhsBackupsXuFangLi;
import com.dornenex.healthu.ui.scalemeasure.ScaleMeasurePopupWindowActivity;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import unnamed.ActivityNavigator;
import unnamed.ActivityNavigator2;
import unnamed.ActivityStack;
import unnamed.AnimationHelper;
import unnamed.BleCheckHelper;
import unnamed.BluetoothUtil;
import unnamed.BodyFatHelper;
import unnamed.BodyFatService;
import unnamed.BodyScaleUtils;
import unnamed.ChannelUtils;
import unnamed.CommonDialog;
import unnamed.DeviceInfoDbHelper;
import unnamed.DeviceWifiHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.GuideDialogHelper;
import unnamed.HistoryDataManager;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.LifecycleReporter;
import unnamed.LocationUtil;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.OrderManager;
import unnamed.PreferenceUtil;
import unnamed.ScaleManager;
import unnamed.ScaleUtil;
import unnamed.ServerApi;
import unnamed.WebSocketCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UnusualDataCache;
import unnamed.UpdateChecker;
import unnamed.UserPrefs;
import unnamed.WifiMatchTypeHolder;

/**
 * Handles tab changes, websocket callbacks and the curve fragment's pager callback, which is an
 * empty method here.
 */
public class MainActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, WebSocketCallback, CurveFragment.OnPagerSelectListener {


    /**
     * The what value of the handler message that carries a battery charge, sent by verifyCharge.
     */
    public static final int GET_CHARGE = 100;
    /**
     * A charge strictly below this shows the low-battery hint: 0.04 shows it, while 0.05 or more
     * hides it.
     */
    public static final double LOW_CHARE_HINT_LEVEL = 0.05;

    /*
     * 蓝牙请求码
     */
    public static final int REQUEST_ENABLE_BT_RET = 2002;

    /**
     * Tags given to the fragments when they are added to the container, so findFragmentByTag can
     * locate them.
     */
    public static final String HOME_FRAGMENT = "HomeFragment";
    public static final String CURVE_FRAGMENT = "CurveFragment";

    @BindView(R.id.rb_curve)
    public RadioButton rbCurve;
    @BindView(R.id.rb_home)
    public RadioButton rbHome;
    @BindView(R.id.rb_personal)
    public RadioButton rbPersonal;
    @BindView(R.id.home_container)
    public FrameLayout homeContainer;
    @BindView(R.id.rg_bt)
    public RadioGroup rgBt;
    /**
     * Low-battery hint: mHandler shows or hides it by charge, and tapping it hides it.
     */
    @BindView(R.id.tv_scale_electric_hint)
    public TextView tvScaleElectricHint;
    /**
     * Background overlay switched on and off by the FLAG_UPDATE_HOME_PAGER_BG_VISIBLE and _GONE
     * string events.
     */
    @BindView(R.id.mBg)
    public View mBg;
    /**
     * Container of the sector menu; its visibility decides whether openSectorMenu animates it in
     * or out.
     */
    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;


    @BindView(R.id.proBar)
    public ProgressBar proBar;

    @BindView(R.id.iv_scale)
    public ImageView ivScale;


    /**
     * Static, so one dialog is shared by all instances; showLoading creates it once and then
     * reuses it.
     */
    public static Dialog loadingDialog;
    /**
     * Cleared on every onResume.
     */
    public static boolean flagOfflineModeBindNewDevice = false;
    /**
     * When false, onResume resets firstLaunchFlag to 0.
     */
    public boolean flagMaskShown = true;

    /**
     * Set when the personal tab opens settings. onResume then reloads user info, shows the home
     * tab and clears the flag.
     */
    public static boolean flagPerson2Main = false;
    /**
     * Set when the scale popup opens; the next WiFi socket bean event to arrive clears it.
     */
    public static boolean flagUpScale = false;
    /**
     * Holds the flow the user picked: 2002 for the scale popup, 2003 for the BLE search. It is
     * also the request code for the Bluetooth-enable prompt, so onActivityResult can resume the
     * same flow.
     */
    public static int mSelDeviceType = REQUEST_ENABLE_BT_RET;
    /**
     * Set by other screens. onResume acts on a value of 1 and resets it to 0.
     */
    public static int flagLogoutFromMyFragment = 0;
    public static int flagLogoutFromMyFragment2Register = 0;
    public static int flagSelDeviceType = 0;


    /**
     * Time in ms of the last popup launch, or of the return from it; showPopWindowActivity
     * measures its minimum gap from this.
     */
    public long durection_time;
    /**
     * Current showcase overlay; show3mask hides and replaces it each time it runs.
     */
    public FancyShowCaseView fancy;
    public HomeFragmentWhsBackupsXuFangLi homeFragment;
    public CurveFragment curveFragment;
    public FragmentManager fragmentManager;
    /**
     * Created on first need and reused by showWiFiConfigDialog.
     */
    public BindDeviceConfigNetHintDialog configWifiDialog;

    /**
     * Bound to the main looper, so verifyCharge can be called from any thread and the hint view
     * still changes on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case GET_CHARGE:
                    // msg.obj must be a boxed Double, as verifyCharge sets it, or this cast
                    // throws.
                    double charge = (Double) msg.obj;
                    if (tvScaleElectricHint != null) {
                        tvScaleElectricHint.setVisibility(charge < LOW_CHARE_HINT_LEVEL ? View.VISIBLE : View.GONE);
                    }
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Taken from the launch intent. A value of 1 makes onResume clear the register and device-type
     * flags, and onResume resets any nonzero value to 0.
     */
    public int firstLaunchFlag = 0;

    /**
     * Static and true until onResume first sees a logged-in user or a stored email. While it is
     * true, loadNetUserInfo skips the user login reload.
     */
    public static boolean isFisrtCommitInfo = true;

    /**
     * Does nothing unless the user is logged in and the network is connected. With no local body
     * fat records, it shows the loading dialog and starts SQLite3Service, posted to a handler so
     * the start runs after the current message; dismissLoading runs when a
     * FLAG_DISMISS_LOAD_DIALOG string event arrives. The user login reload runs only on a return
     * from the personal tab after the first info commit.
     */
    private void loadNetUserInfo(boolean loginFlag) {

        if (loginFlag && NetworkUtil.isConnected(context)) {
            List<BodyFat> mlist = BodyFatService.getAllBodyFats();

            if (mlist == null || mlist.size() < 1) {

                showLoading(null);

                new Handler().post(() -> {
                    Intent service = new Intent(MainActivity.this, SQLite3Service.class);
                    startService(service);
                });
            }

            // Both conditions are needed: flagPerson2Main is set by the personal tab and
            // isFisrtCommitInfo is cleared by onResume.
            if (!isFisrtCommitInfo && flagPerson2Main) {
                BodyScaleUtils.loadUserLogin(this, settingManager);
                Logger.i("loadNetUserInfo  Start loadUserInfo");
            } else {
                Logger.i("oadNetUserInfo  not Start  loadUserInfo");

            }

        }
    }

    public boolean isStep = false;

    /**
     * Reads login state, runs one-time migrations keyed on the stored version code, sets the
     * need-bind flag, loads user info and checks for updates on channels other than google.
     */
    @Override
    public void initData() {


        // Assigns the shared settingManager field and reads login state in one step; onResume
        // reassigns it the same way.
        boolean isLogin = (settingManager = UserPrefs.instanceFor(MainActivity.this)).isLogin();
        // Only clears the pending-reset flag; nothing else in this activity reacts to it.
        if (settingManager.isResetPending()) {
            settingManager.setResetPending(false);
        }
        // Defaults to 0 when the launching intent has no such extra.
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);


        // Read once before either check writes anything, so the second check still sees the old
        // value after the first one stores 75.
        int versionCode = UserPrefs.getInstance().getLastVersionCode();
        // A stored last version code below 75 clears orders and sets the migration flag. Below 70
        // both blocks run. They run once: 75 is then stored as the last version code.
        if (versionCode < 75) {
            OrderManager.clear();
            UserPrefs.getInstance().setMigrationFlag(1);
            UserPrefs.getInstance().setLastVersionCode(75);
        }
        if (versionCode < 70) {
            UserPrefs.getInstance().setMigrationFlag(1);
            // Only for a logged-out user: each stored device has its WiFi data cleared and is
            // saved back.
            if (!isLogin) {
                List<DeviceInfo> mAllLoginDeviceInfoList = DeviceInfoDbHelper.getAllDevices();
                if (mAllLoginDeviceInfoList != null && !mAllLoginDeviceInfoList.isEmpty()) {
                    for (DeviceInfo deviceInfo : mAllLoginDeviceInfoList) {
                        DeviceWifiHelper.clearWifi(deviceInfo);
                        DeviceInfoDbHelper.save(deviceInfo);
                    }
                }
            }
        }

        // When no device switch and no bound device are recorded, an empty device table sets the
        // need-bind flag. A non-empty table leaves the flag unchanged.
        if (settingManager.isSwitchDevice() || settingManager.hasBoundDevice()) {
            boolean isSwitchDevice = settingManager.isSwitchDevice();
        } else {

            List<DeviceInfo> allDevices = DeviceInfoDbHelper.getAllDevices();
            if (allDevices == null || allDevices.isEmpty()) {
                settingManager.setNeedBindDevice(true);
            }
        }

        // Defaults to false. When true, user info loading is skipped below.
        isStep = getIntent().getBooleanExtra("isNoUserInfo", false);

        if (!isStep) {
            Logger.d("MainActivity: initData(): isStep = " + isStep);
            loadNetUserInfo(isLogin);

        }

        //非google渠道时检查更新
        if (!ChannelUtils.getChannel(this).equals("google")) {
            // Runs on every channel except google.
            UpdateChecker.checkUpdate(this, getSupportFragmentManager());
        }

    }


    /**
     * The websocket callback is registered only for app type 1, the same condition under which the
     * heartbeat is started.
     */
    @Override
    public void initEvent() {

        rgBt.setOnCheckedChangeListener(this);
        if (MyApplication.appType == 1) {
            PPWebsocketManager.getInstance().setCallback(this);
        }

    }

    public boolean isFront = true;

    @Override
    public void initView() {

        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Makes the next onStart start the local socket heartbeat.
        isFromBackgroud = true;

        EventBus.getDefault().post("EVENT_STRING_LAUNCH_SUCCESS");

        if (MyApplication.appType == 1) {
            UnusualDataCache.clear();
        }

        // Shows the scale icon for app type 1.
        updateOnlyWifiScale();

        initBroadCast();

        // An existing home fragment is kept, but the curve fragment is created anew each time.
        if (homeFragment == null) {
            homeFragment = new HomeFragmentWhsBackupsXuFangLi();
        }
        curveFragment = new CurveFragment();
        curveFragment.setOnPagerChangeListener(this);
        fragmentManager = getSupportFragmentManager();

        // showFragment hides every fragment the manager holds, then adds or shows home.
        showFragment(homeFragment, HOME_FRAGMENT);
        rbHome.setChecked(true);
        initLanguage();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 所有的fragment 接收回调
        List<Fragment> fragments=getSupportFragmentManager().getFragments();
        for(Fragment fragment:fragments){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
        // A return from the scale popup restarts the gap from now, so the normal flow must wait
        // another 4000 ms before the next launch.
        if (requestCode ==SOOFACYE_REQUEST_SCALE_BLE) {
            durection_time = System.currentTimeMillis();
            return;
        }
        if (requestCode == REQUEST_ENABLE_BT_RET) {
            // 0 is Activity.RESULT_CANCELED: the user refused to enable Bluetooth, so the flow
            // stops.
            if (resultCode == 0) {
                return;
            }
            // The request code identifies the flow, so it is copied back into mSelDeviceType
            // before permissions are rechecked.
            mSelDeviceType = REQUEST_ENABLE_BT_RET;
            if (BleCheckHelper.canCheckPermission()) {
                checkBlePermission();
            }
        } else if (requestCode == SOOFACYE_REQUEST_ENABLE_BT_RET) {
            if (resultCode == 0) {
                return;
            }
            mSelDeviceType = SOOFACYE_REQUEST_ENABLE_BT_RET;
            if (BleCheckHelper.canCheckPermission()) {
                checkBlePermission();
            }
        }
    }

    /**
     * 2003 marks the BLE search flow, and 2004 is the request code of the scale popup.
     */
    public static final int SOOFACYE_REQUEST_ENABLE_BT_RET = 2003;
    public static final int SOOFACYE_REQUEST_SCALE_BLE = 2004;

    /**
     * Both BLE flows funnel through the base class permission check.
     */
    private void checkBlePermission() {
        checkPermission();
    }

    /**
     * @param requestPermission 申请的权限
     * @describe 权限申请成功
     */
    @Override
    public void havePermissionCallBack(String requestPermission) {
        super.havePermissionCallBack(requestPermission);
        if (requestPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            boolean isOpenLocation = isOpenLocation(this);
            if (!isOpenLocation) {
                if (BluetoothUtil.isBluetoothEnabled()) {
                    startBlePager();
                } else {
                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enabler, mSelDeviceType);
                }

            }
        }
    }

    /**
     * 2003 opens the BLE search screen; any other value opens the scale popup under the 4000 ms
     * gap.
     */
    private void startBlePager() {
        if (mSelDeviceType == SOOFACYE_REQUEST_ENABLE_BT_RET) {
            startActivity(new Intent(getApplicationContext(), SoofacyeSearchBleActivity.class));
        } else {
            startSeachView();
        }
    }

    /**
     * Does nothing while the dialog is showing. A null or empty content hides the hint line. The
     * inflated view becomes the dialog content only when the dialog is created, so an existing
     * dialog keeps its first view.
     */
    private void showLoading(String content) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_net_loading, null);// 加载布局
            TextView tvHint = (TextView) view
                    .findViewById(R.id.tvHint);
            if (content == null || "".equals(content)) {
                tvHint.setVisibility(View.GONE);
            } else {
                tvHint.setText(content);
                tvHint.setVisibility(View.VISIBLE);
            }

            if (loadingDialog == null) {
                loadingDialog = new Dialog(context, R.style.dialogStyle);

                // Back cancels the dialog, but touches outside it do not.
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            }
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void needUseHttpReq() {

        Logger.d("needUseHttpReq():");

    }

    /**
     * 权限申请失败
     */
    @Override
    public void noHavePermissionCallBack(String requestPermission) {
        if (requestPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    ToastUtils.showShortText(this, getString(R.string.promptUserPermission));
                } else {
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.CloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean isOk) {
                            if (isOk) {
                                LocationUtil.openPermissionSettings(MainActivity.this);
                            } else {
                                ToastUtils.showShortText(MainActivity.this, getString(R.string.promptUserPermission));
                            }
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                startBlePager();
            }
        }
    }

    @Override
    public void onTextMessage(byte[] data) {
        Logger.d("onTextMessage(byte[] data)");
    }

    @Override
    public void onTextMessage(String strData) {
        if (ActivityNavigator.isAppInBackground(context)) {
            Logger.d("应用在后台不做处理");
            stopSocket(true);
            return;
        }

        Logger.d("onTextMessage(String data)====" + strData);
        if (strData == null) {

            Logger.w("onTextMessage(): data==null");

            return;
        }
        // decode can return null, which ends processing.
        strData = ScaleUtil.decode(strData);

        if (strData == null) {

            Logger.w("onTextMessage(): strJson == null");

            return;
        }
        // Strips every backslash and the quotes around embedded objects, so a nested JSON string
        // becomes an object. Trace: {"code":2003,"data":"{\"mac\":\"x\"}"} loses its backslashes,
        // then "{ becomes { and }" becomes }, leaving {"code":2003,"data":{"mac":"x"}}.
        String strJson = strData.replace("\\", "").replace("\"{", "{").replace("}\"", "}");

        Logger.d("onTextMessage(): strJson=" + strJson);

        JSONObject mObject = JSON.parseObject(strJson);//转换成json
        if (mObject == null) {

            Logger.w("onTextMessage(): mObject == null");

            return;
        }

        // getInteger gives null when code is absent, and unboxing that into int throws.
        int code = mObject.getInteger("code");

        switch (code) {

            // Reposted for onEvent(WifiDataClaimedByOthersBean) in this activity.
            case 2004:

                WifiDataClaimedByOthersBean others = JsonUtils.parse(strJson, WifiDataClaimedByOthersBean.class);
                if (others != null) {
                    EventBus.getDefault().post(others);
                }
                break;

            // Reposted for other subscribers, with no handling here.
            case 2005:

                WifiSocketStringDataBean wifiData = JsonUtils.parse(strJson, WifiSocketStringDataBean.class);
                if (wifiData != null) {
                    EventBus.getDefault().post(wifiData);
                }
                break;

            // Asks the home fragment to fetch unusual data, then updates the battery hint from the
            // bean's charge when data is present.
            case 2002:

                if (homeFragment != null) {
                    homeFragment.getWifiScaleUnusualData();
                }

                Logger.i("长链接接收到数据 strJson = " + strJson);
                WifiSocketAbnormalDataBean socketDataBean = JsonUtils.parse(strJson, WifiSocketAbnormalDataBean.class);
                if (socketDataBean != null && socketDataBean.getData() != null) {
                    verifyCharge(socketDataBean.getData().getCharge());
                }

                break;

            case 2003:
                // The bean is posted even when its data is null; the charge check runs only when
                // data is present.
                WifiLongLinkNormalDataBean mWifiLongLinkNormalDataBean = JsonUtils.parse(strJson, WifiLongLinkNormalDataBean.class);//转换成JavaBean
                if (mWifiLongLinkNormalDataBean != null) {
                    WifiLongLinkNormalDataBean.DataBean dataBean = mWifiLongLinkNormalDataBean.getData();
                    if (dataBean != null) {
                        DeviceInfoDbHelper dbHelper = DeviceInfoDbHelper.getInstance();
                        DeviceInfo deviceInfo = dbHelper.findByMac(mWifiLongLinkNormalDataBean.getData().getMac());
                        if (deviceInfo != null && deviceInfo.getModelNumber() != null) {
                            // For model UTC-0 the timestamp goes through Long.parseLong and back
                            // to a string, so "0123" becomes "123" and "+5" becomes "5", while a
                            // non-integer value throws NumberFormatException.
                            if (deviceInfo.getModelNumber().equals("UTC-0")) {
                                dataBean.setTimestamp(String.valueOf(Long.parseLong(dataBean.getTimestamp())));
                                mWifiLongLinkNormalDataBean.setData(dataBean);
                            }
                        }
                    }
                    EventBus.getDefault().post(mWifiLongLinkNormalDataBean);
                    if (dataBean != null) {
                        verifyCharge(dataBean.getCharge());
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * Boxes the charge into a handler message so that mHandler decides the hint's visibility on
     * the main thread.
     */
    private void verifyCharge(double aDouble) {
        Message message = mHandler.obtainMessage();
        message.what = GET_CHARGE;
        message.obj = aDouble;

        mHandler.sendMessage(message);
    }

    private void startSeachView() {
        // 4000 ms is the least time allowed between two popup launches.
        showPopWindowActivity(4000);
    }

    /**
     * Only measure mode 0 goes on to the permission check; other modes do nothing here.
     */
    private void startOnScale() {
        mSelDeviceType = REQUEST_ENABLE_BT_RET;
        if (settingManager.getMeasureMode() == 0) {
            checkBlePermission();
        }
    }

    private void startSoofacyeActivity() {
        mSelDeviceType = SOOFACYE_REQUEST_ENABLE_BT_RET;
        checkBlePermission();


    }


    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        LifecycleReporter.report(this);
    }

    /**
     * Stops if location services are off, in which case a dialog has been shown. Otherwise it
     * toggles the sector menu when that is enabled, or starts the normal scale flow.
     */
    public void upperScale() {
        boolean isOpenLocation = isOpenLocation(this);
        if (isOpenLocation) {
            return;
        }
        boolean w = BodyScaleUtils.isSectorMenuEnabled();
        if (w) {
            openSectorMenu();
        } else {
            startOnScale();
        }
    }

    /**
     * Returns true when location services are off, after showing a dialog that can open location
     * settings; callers stop on true. The checks use this activity, and the parameter is used only
     * to open the settings.
     */
    private boolean isOpenLocation(final Context context) {
        Logger.i("isLocationEnabledS = " + LocationUtil.isLocationServiceEnabled(this));
        Logger.i("isLocationEnabled = " + LocationUtil.isLocationEnabled(this));
        if (!LocationUtil.isLocationServiceEnabled(this) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new CommonDialog.CloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean isOk) {
                    if (isOk) {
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
    public void onResume() {
        super.onResume();
        initThemeColor();
        initLanguage();
        isFront = true;
        HistoryDataManager.INSTANCE.syncOfflineData(this);
        flagOfflineModeBindNewDevice = false;
        boolean isLogin = (settingManager = UserPrefs.instanceFor(this)).isLogin();
        String email = settingManager.getEmail();

        // A logout flag of 1 clears the unusual-data cache for app type 1.
        if ((flagLogoutFromMyFragment == 1 || flagLogoutFromMyFragment2Register == 1) && MyApplication.appType == 1) {
            UnusualDataCache.clear();
        }

        if (isLogin) {
            BodyScaleUtils.syncDeviceList(this, settingManager);

        }

        // These flags are only reset here; nothing else happens.
        if (firstLaunchFlag == 1 || flagLogoutFromMyFragment2Register == 1 || flagSelDeviceType == 1) {
            flagLogoutFromMyFragment2Register = 0;
            flagSelDeviceType = 0;
        }

        // After settings or a logout, user info is reloaded and the home tab forced. Checking
        // rbHome when another tab was checked also fires onCheckedChanged, which shows home again
        // and closes the sector menu. Clearing the flags makes this run once.
        if (flagPerson2Main || flagLogoutFromMyFragment == 1) {
            loadNetUserInfo(isLogin);

            showFragment(homeFragment, HOME_FRAGMENT);
            rbHome.setChecked(true);
            flagPerson2Main = false;
            flagLogoutFromMyFragment = 0;
        }


        // A logged-in user or a stored email clears isFisrtCommitInfo, which lets later
        // loadNetUserInfo calls reload the user login.
        if (isLogin || (!TextUtils.isEmpty(email))) {
            LifecycleReporter.report(context);
            isFisrtCommitInfo = false;
        }

        if (!flagMaskShown || firstLaunchFlag != 0) {
            firstLaunchFlag = 0;
        }
        // For app type 1 and a logged-in user, every resume reinitializes the websocket, fetches
        // the last 10 records, reloads the user and posts an update-last-data event.
        if (MyApplication.appType == 1 && isLogin) {
            ServerApi.getInstance().webSocketInit(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
            getLastBodyFats(10);
            BodyScaleUtils.loadUserLogin(context, settingManager);
            EventBus.getDefault().post("EVENT_STRING_UPDATE_LAST_DATA");
        }
    }

    /**
     * Fetches page 1 with size records. A code of 200 saves the list locally, but the 5005 time
     * bean is posted after any success response, whatever its code. Errors are only logged.
     */
    private void getLastBodyFats(int size) {
        Logger.w("getLastBodyFats(): size=" + size);
        ServerApi.getInstance().getWeightHistoryPage(settingManager.getUid(), context, 1, size, new HttpCallback2() {
            @Override
            public void onError(HttpResponse<String> s) {
                super.onError(s);
                Logger.w("getLast10BodyFats(): response=" + s.toString());
            }

            @Override
            public void onSuccess(HttpResponse<String> s) {

                BodyFatEntity bodyFatEntity = MyApplication.getGson().fromJson(s.body().toString(), BodyFatEntity.class);
                if (bodyFatEntity.getCode() == 200) {
                    BodyFatEntity.ObjBean obj = bodyFatEntity.getObj();
                    if (obj != null) {
                        List<BodyFatEntity.ObjBean.ListBean> list = obj.getList();
                        BodyFatHelper.saveBodyFatList(list);
                    }

                }

                WifiWeightTimeBean wifiWeightTimeBean = new WifiWeightTimeBean();
                wifiWeightTimeBean.setCode(5005);
                EventBus.getDefault().post(wifiWeightTimeBean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiSocketAbnormalDataBean bean) {
        if (bean != null) {
            if (flagUpScale) {
                flagUpScale = false;
                Logger.w("onEvent()dataBean: dismissPopWindow()");
            }
        }
        startLocalSocket(settingManager.isLogin());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiLongLinkNormalDataBean normalDataBean) {
        if (normalDataBean != null) {
            if (flagUpScale) {
                flagUpScale = false;
                Logger.w("onEvent()normalDataBean: dismissPopWindow()");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiDataClaimedByOthersBean bean) {
        if (bean != null) {
            WifiDataClaimedByOthersBean.DataBean dataBean = bean.getData();
            if (dataBean != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int type = dataBean.getType();
                        List<String> claimKeys = dataBean.getClaimKeys();
                        if (claimKeys != null && claimKeys.size() > 0) {
                            if (type == 1 && settingManager.isLogin()) {
                                getLastBodyFats(claimKeys.size() + 10);
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoofacyeResultBean soofacyeDataBean) {
        if (soofacyeDataBean != null) {
            BodyFatHelper.saveSoofacyeResult(context, "BM Scale", settingManager, soofacyeDataBean, settingManager.getUid());
        }
    }


    @Override
    public void onConnected(Map<String, List<String>> map) {
        Logger.d("onConnected(): map=" + map.toString());
    }


    @Override
    public void onDestroy() {

        // Unregistered first so no event reaches this instance during teardown.
        EventBus.getDefault().unregister(this);
        stopSocket(true);

        // Nulled after unregistering, because unregistering a receiver twice throws
        // IllegalArgumentException.
        if (bleChangeBroadCast != null) {
            unregisterReceiver(bleChangeBroadCast);
            bleChangeBroadCast = null;
        }
        ScaleManager.getInstance().forceDisconnect();//退出App定量断开连接
        ActivityStack.getInstance().finishAll();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        System.exit(0);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

        if (event != null) {
            if (event.equals("FLAG_DISMISS_LOAD_DIALOG")) {
                dismissLoading();
            } else if (event.equals("FLAG_UPDATE_HOME_PAGER")) {
                //tab移动到home
                showHomeFragment();
                rbHome.setChecked(true);
            } else if (event.equals("EVENT_STRING_BIND_WIFI_SCALE_SUCCESS")) {
                updateOnlyWifiScale();
            } else if (event.equals("EVENT_STRING_GET_DEVICES_SUCCESS")) {
                updateOnlyWifiScale();
                // When the refreshed device list holds no WiFi scale, the socket is stopped.
                if (!BodyScaleUtils.hasWifiScaleDevice()) {
                    stopSocket(true);
                }
            } else if (event.equals("EVENT_STRING_SHOW_CONFIG_WIFI_HINT")) {
                // 科学秤配网提示
                showWiFiConfigDialog();
            } else if (event.equals("FLAG_UPDATE_HOME_PAGER_AND_SHOW_SCALEPO")) {
                showHomeFragment();
                rbHome.setChecked(true);

                // The popup opens 500 ms later with a gap of -1, which passes the rate-limit check
                // whenever the clock has not moved backwards.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPopWindowActivity(-1);
                    }
                }, 500);
            } else if (event.equals("FLAG_UPDATE_HOME_PAGER_BG_VISIBLE")) {//显示背景
                mBg.setVisibility(View.VISIBLE);
            } else if (event.equals("FLAG_UPDATE_HOME_PAGER_BG_GONE")) {//隐藏背景
                mBg.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the hint only when the hint preference is on, a device MAC is held, and that device is
     * of type CC with no stored SSID.
     */
    private void showWiFiConfigDialog() {
        if (!UserPrefs.getInstance().isShowWifiConfigHint()) {
            return;
        }
        String deviceMac = WifiMatchTypeHolder.getDeviceMac();
        if (TextUtils.isEmpty(deviceMac)) {
            return;
        }
        DeviceInfo deviceInfo = DeviceInfoDbHelper.getByMac(deviceMac);//从数据库表获取设备信息
        if (deviceInfo != null && deviceInfo.getDeviceType() == PPScaleDefine.PPDeviceType.PPDeviceTypeCC.getType() && TextUtils.isEmpty(deviceInfo.getSsid())) {

            if (configWifiDialog == null) {
                configWifiDialog = new BindDeviceConfigNetHintDialog();
            }
            // Keeps a repeated event from showing the same dialog instance again while it is
            // visible.
            if (configWifiDialog.isVisible()) {
                return;
            }
            configWifiDialog.show(getSupportFragmentManager(), "BindDeviceWiFiLockSelectConfigNetDialog");
            configWifiDialog.setOnSelectListener(new BindDeviceConfigNetHintDialog.OnSelectListener() {

                @Override
                public void onConfirm(@NotNull DialogFragment dialog) {

                    dialog.dismiss();
                    // Match type 2 is stored before either configuration screen opens.
                    WifiMatchTypeHolder.setMatchType(2);
                    // Torre protocol devices go to hotspot activation with a 2000 ms delay, zero
                    // retries and the configuring flag reset. Other devices open
                    // WifiConfigActivity with their MAC through startActivityIfNotRepeated.
                    if (deviceInfo.getProtocolType() == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.getType()) {
                        WifiActivateHotspotActivity.Companion.setDelayTime(2000L);
                        WifiActivateHotspotActivity.Companion.setRetryCount(0);
                        DeviceNetworkActivity.Companion.setConfiguring(false);
                        startActivity(WifiActivateHotspotActivity.Companion.createIntent(MainActivity.this, deviceInfo.getAddress()));
                    } else {
                        Intent i = new Intent();
                        i.putExtra("KEY_WIFI_SCALE_MAC_ADDRESS", deviceInfo.getAddress());//传入设备mac地址
                        ActivityNavigator.startActivityIfNotRepeated(MainActivity.this, WifiConfigActivity.class, i, false);
                    }
                }

                @Override
                public void onNoMoreRemind(@NotNull DialogFragment dialog) {
                    // Turns the hint off for good, so the first check in showWiFiConfigDialog
                    // returns early from then on.
                    UserPrefs.getInstance().setShowWifiConfigHint(false);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(@NotNull DialogFragment dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Called from initView and from every onResume, so these texts are reloaded from resources
     * each time the screen returns.
     */
    private void initLanguage() {
        rbHome.setText(R.string.home_);
        rbCurve.setText(R.string.baby_trend);
        tv_soofacye_normal_data_type.setText(R.string.soofacye_normal_data_type);
        tv_soofacye_measure_success_title.setText(R.string.soofacye_measure_success_title);
    }

    @OnClick({R.id.iv_scale, R.id.view_half, R.id.ll_MenuNormal, R.id.ll_MenuSoofacye, R.id.tv_scale_electric_hint})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_scale:
                if (settingManager.isManualInput()) {
                    startEditWeightDialog();
                } else {
                    upperScale();
                }
                clickEventCallBack("ST19");
                break;
            case R.id.ll_MenuNormal:
            case R.id.ll_MenuSoofacye:
                closeSectorMenu();
                if (view.getId() == R.id.ll_MenuNormal) {
                    startOnScale();
                } else {
                    startSoofacyeActivity();
                }
                break;
            case R.id.view_half:
                closeSectorMenu();
                break;
            case R.id.tv_scale_electric_hint:
                if (tvScaleElectricHint != null) {
                    tvScaleElectricHint.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initThemeColor() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                showHomeFragment();
                closeSectorMenu();
                break;
            case R.id.rb_curve:
                index = 1;
                showFragment(curveFragment, CURVE_FRAGMENT);
                curveFragment.invalidateMenu();
                closeSectorMenu();
                clickEventCallBack("ST30");
                break;
            case R.id.rb_personal:
                index = 2;
                // The personal page: account, profile, units, language, devices and logout. Coming
                // back from it returns to the home tab (onResume).
                flagPerson2Main = true;
                startActivity(new Intent(this, SettingActivity.class));
                break;

        }
    }

    private void showHomeFragment() {
        index = 0;
        showFragment(homeFragment, HOME_FRAGMENT);
    }

    /**
     * Last selected tab position, set by onCheckedChanged and showHomeFragment.
     */
    public int index = 0;

    /**
     * Hides each fragment, one transaction per fragment, and then, whatever the lookup finds,
     * sends the target to addOrShowFragment.
     */
    private void showFragment(Fragment fragment, String tAG) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment f : fragmentList) {
            // commitAllowingStateLoss avoids IllegalStateException when this runs after state is
            // saved, for example from an event, but such a change can be lost on restore.
            fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
        }
        if (fragmentList.contains(fragment)) {
            addOrShowFragment(fragment, tAG);
        } else if (fragmentManager.findFragmentByTag(tAG) != null) {
            addOrShowFragment(fragment, tAG);
        } else {
            addOrShowFragment(fragment, tAG);
        }
    }

    /**
     * isAdded chooses between show and add. Adding with the tag lets findFragmentByTag find the
     * fragment later. Commits run asynchronously, so isAdded stays false until the add has
     * executed.
     */
    private void addOrShowFragment(Fragment fragment, String tAG) {
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(R.id.home_container, fragment, tAG).commitAllowingStateLoss();
        }
    }

    /**
     * showMask
     */
    private void showMask() {
        // Shows the guide dialog and, when it reports back, the third showcase step.
        GuideDialogHelper.show(getSupportFragmentManager(), flagGud -> show3mask(flagGud));
    }

    /*
     to show next mask
     */
    private void show3mask(boolean flagGud) {
            // Posted to ivScale so the icon has been laid out before its position is read. The
            // previous showcase is removed first. The radius-190 circle centers on the icon: with
            // its top-left at screen x 500 and a hit width of 100, the center x is 550.
            ivScale.post(() -> {
                if (fancy != null) {
                    fancy.hide();
                    fancy.removeView();
                    fancy = null;
                }
                int[] position = new int[2];
                ivScale.getLocationOnScreen(position);
                Rect rect = new Rect();
                ivScale.getHitRect(rect);
                fancy = new FancyShowCaseView
                        .Builder(this)
                        .fitSystemWindows(true)
                        .closeOnTouch(false)
                        .focusCircleAtPosition(position[0] + rect.width() / 2, position[1] + rect.height() / 2, 190)
                        .customView(R.layout.show_case3, view -> {
                            view.findViewById(R.id.fancy_3_id_ok).setOnClickListener(v -> {
                                fancy.hide();
                            });
                            TextView tv = view.findViewById(R.id.fancy_3_id_text);
                            String getStr = tv.getText().toString();
                            SpannableStringBuilder style = new SpannableStringBuilder();
                            style.append(getStr);
                            // Colors the text from its first apostrophe to its last one inclusive,
                            // so in "Tap 'Scale' now" the span covers 'Scale' with its quotes.
                            // With no apostrophe the start index is -1 and setSpan throws.
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#5EAAF6")), getStr.indexOf("'"), getStr.lastIndexOf("'") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            tv.setText(style);

                        })
                        .enableTouchOnFocusedView(false)
                        .build();
                fancy.show();
            });
    }

    /**
     * True at creation and after onStop finds the app in the background; onStart consumes it so
     * the socket starts once per return.
     */
    public boolean isFromBackgroud = true;

    @Override
    public void onStart() {
        super.onStart();
        System.out.println(" onStart");

        boolean isLogin = settingManager.isLogin();
        if (isFromBackgroud) { //程序后台回来时，生成长链接
            isFromBackgroud = false;
            startLocalSocket(isLogin);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println(" onStop");
        if (ActivityNavigator.isAppInBackground(context)) {
            isFromBackgroud = true;
            stopLocalSocket();
        }
    }


    /**
     * startWebSocketHeartBeat
     */

    public Timer hearBeatTimer;
    /**
     * Created together with the timer by startWebSocketHeartBeat and nulled together by
     * stopLocalSocket, so a non-null task means a heartbeat is scheduled.
     */
    public TimerTask heartBeatTimerTask;
    /**
     * Used as both the first delay and the period: the first beat comes 30 s after scheduling,
     * then one every 30 s.
     */
    public int HEART_BEAT_DURATION = 30 * 1000;//30s

    /**
     * The beat payload is the JSON {"taskCode":"0"}. An existing task means a heartbeat is already
     * running, and nothing new is scheduled.
     */
    private void startWebSocketHeartBeat() {//同时启动长链接和心跳

        Map<String, String> beatMap = new HashMap<>();
        beatMap.put("taskCode", String.valueOf(0));
        String beatStr = MyApplication.getGson().toJson(beatMap);
        if (hearBeatTimer == null) {
            Logger.i("定时器新创建");
            hearBeatTimer = new Timer();
        }
        if (heartBeatTimerTask == null) {
            heartBeatTimerTask = new TimerTask() {
                @Override
                public void run() {

                    Logger.w("startWebSocketHeartBeat() for the name again: football!");

                    boolean success = false;
                    PPWebsocketManager.ConnectStatus status = PPWebsocketManager.getInstance().getStatus();

                    // Unless the socket is disconnected or failed, startSocket is called and the
                    // beat sent, with success taken from sendText. A disconnected or failed state,
                    // or an unsent beat, reinitializes the websocket through the server API. This
                    // runs on the Timer's own thread, not the main thread.
                    if (!(status == PPWebsocketManager.ConnectStatus.CONNECT_DISCONNECT || status == PPWebsocketManager.ConnectStatus.CONNECT_FAIL)) {
                        startSocket(settingManager.isLogin());
                        success = PPWebsocketManager.getInstance().sendText(beatStr);
                    }

                    if (!success) {
                        Logger.i("重新连接");
                        ServerApi.getInstance().webSocketInit(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());

                    }
                }
            };

            Logger.i("启动心跳");
            hearBeatTimer.schedule(heartBeatTimerTask, HEART_BEAT_DURATION, HEART_BEAT_DURATION);

        } else {
            Logger.i("心跳已经运行");
        }
    }

    /**
     * Cancels and nulls both, because a cancelled Timer cannot schedule again; the next start
     * builds a new one.
     */
    private void stopLocalSocket() {

        if (hearBeatTimer != null) {
            Logger.i("断开定时器");
            hearBeatTimer.cancel();
            hearBeatTimer = null;
            heartBeatTimerTask.cancel();
            heartBeatTimerTask = null;
        }
    }

    /**
     * Starts the heartbeat only for app type 1 and a logged-in user; the status read here is only
     * printed.
     */
    public void startLocalSocket(boolean isLogin) {
        //当前页切换到前台自动连接，后台需要断开连接
        if (MyApplication.appType == 1 && isLogin) {// socket
            PPWebsocketManager.ConnectStatus status = PPWebsocketManager.getInstance().getStatus();
            System.out.println(" mainActivity 发起连接前，连接状态 = " + status);
            startWebSocketHeartBeat();
        }
    }

    /**
     * @param intarval 两次弹窗的最小间隔(ms)
     */
    private void showPopWindowActivity(int intarval) {

        // Rate limit: with a gap of 4000 and the last launch at t=10000, a call at t=13000 gets
        // the toast and one at t=14001 opens the popup.
        long currentTimeMillis = System.currentTimeMillis();
        Logger.i("currentTimeMillis = " + currentTimeMillis + " durection_time = " + durection_time);
        if (currentTimeMillis - durection_time > intarval) {
            // A finishing or destroyed activity is skipped without the timestamp being updated.
            if (!(isFinishing() || isDestroyed())) {
                flagUpScale = true;

                // The launch is also stored as an upScale preference, next to the static flag.
                PreferenceUtil.put(this, "upScale", true);
                durection_time = System.currentTimeMillis();
                //sync offline data before open scale
                HistoryDataManager.INSTANCE.startHistroyListener(new HistoryDataManager.HistoryCallback() {
                    @Override
                    public void onFinished() {
                        // when current activity is still foreground, sync offline data
                        if (isFront) {
                            HistoryDataManager.INSTANCE.syncOfflineData(MainActivity.this);
                        }
                    }
                });
                // Started for a result so onActivityResult can restart the gap when the popup
                // returns.
                ActivityNavigator2.startPageForResult(MainActivity.this, ScaleMeasurePopupWindowActivity.class, SOOFACYE_REQUEST_SCALE_BLE);
            }
        } else {
            ToastUtils.showLongText(this, getString(R.string.bluetooth_frequently_called_reminders));
        }
    }


    @Override
    public void onPagerSelect(int index) {
    }

    /**
     * Request code 1101 matches no branch in onActivityResult, so its result reaches only the
     * fragments through the forwarding loop.
     */
    private void startEditWeightDialog() {
        startActivityForResult(new Intent(this, WeightEditDialogActivity.class), 1101);
    }

    /**
     * Reacts only to Bluetooth turning on, and only while this activity is on top of the activity
     * stack; it then rechecks permission, as onActivityResult does after Bluetooth is enabled.
     */
    public BroadcastReceiver bleChangeBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: //蓝牙是否打开
                    // A missing extra gives ERROR, which no case matches.
                    int stat = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (stat) {
                        case BluetoothAdapter.STATE_ON: //蓝牙开启
                            if (ActivityStack.getInstance().getTopActivity() != MainActivity.this) {
                                return;
                            }
                            if (BleCheckHelper.canCheckPermission()) {
                                checkPermission();
                            }
                            break;
                    }
                    break;

            }
        }
    };

    /**
     * Registered from initView and unregistered in onDestroy.
     */
    private void initBroadCast() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        registerReceiver(bleChangeBroadCast, mFilter);
    }


    @BindView(R.id.view)
    public View view;
    @BindView(R.id.view_half)
    public View view_half;
    /**
     * Text reset by initLanguage.
     */
    @BindView(R.id.tv_soofacye_normal_data_type)
    public TextView tv_soofacye_normal_data_type;
    @BindView(R.id.tv_soofacye_measure_success_title)
    public TextView tv_soofacye_measure_success_title;

    /**
     * Animates the menu out over 800 ms and hides the half view whose tap closes it.
     */
    private void closeSectorMenu() {
        AnimationHelper.getInstance().animateOut(ll_parent, 800L);
        view_half.setVisibility(View.GONE);
    }

    /**
     * Toggles the menu: when visible it animates out over 800 ms, otherwise it animates in over
     * 500 ms with view passed as the second argument, and the half view is shown.
     */
    private void openSectorMenu() {
        if (ll_parent.getVisibility() == View.VISIBLE) {
            AnimationHelper.getInstance().animateOut(ll_parent, 800L);
            view_half.setVisibility(View.GONE);
        } else {
            AnimationHelper.getInstance().animateIn(ll_parent, view, 500L);
            view_half.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    public long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(MainActivity.this, R.string.exitApp, Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            EventBus.getDefault().post("EVENT_MSG_INIT_HOME_DATA");
        }
    }

    /**
     * For app type 1 it only ever makes the scale icon visible; it never hides it.
     */
    @Deprecated
    private void updateOnlyWifiScale() {
        if (MyApplication.appType == 1) {
            if (ivScale != null) {
                ivScale.setVisibility(View.VISIBLE);
            }
        }
    }


}
