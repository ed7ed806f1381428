/*
 * Shows a countdown ring of MAX_ADAPTING_DURATION milliseconds while a scale joins Wi‑Fi, and
 * turns each tick of the ring into checks and exits. The credentials and scale serial arrive as
 * intent extras and are kept in static fields. Each tick reaches updateDigitalAnimate, which
 * labels the ring and starts the failure flow near zero. In match type 2 it also polls the scale
 * info on every third tick after the ScaleManager callback reports success. A bound
 * WifiAdaptSuccessBean ends the flow through onBackPressed. Pause, resume and screen events stop
 * and restart the countdown.
 */
package com.dornenex.healthu.business.device.network;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.wifi.WifiActivateHotspotActivity;
import com.dornenex.healthu.business.wifi.WifiStatusNetWokeErrorActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.view.CircleTextProgressbar;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.Logger;
import org.greenrobot.eventbus.EventBus;
import unnamed.ScaleManager;
import unnamed.ScaleUtil;
import unnamed.ScreenStateMonitor;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.NetworkUtil;
import unnamed.WifiMatchTypeHolder;
import unnamed.WifiScaleCallback;
import unnamed.WifiScaleFlow;

public class WifiAdaptingTorreActivity extends BaseActivity {

    public static final String TAG = "WifiAdaptingActivity";

    public static final int MSG_RECV_OK = 0x0001;
    public static final int MSG_RECV_FAILED = 0x0002;
    public static final int MSG_SMART_SUCCESS_XH = 0x0004;
    /**
     * The tag registered with the progress listener in startTimer and compared in
     * updateDigitalAnimate.
     */
    public static final int MSG_STEP_PROGRESS = 0x0002;

    /**
     * Passed to setTimeMillis on every start, so each restart runs the full 60000 ms again.
     */
    public static final int MAX_ADAPTING_DURATION = 60000;

    public CircleTextProgressbar ctProgressBar;
    public WifiScaleFlow manager;

    public Context context;

    /**
     * Set true while a countdown runs and false after stopTimer; static, so all instances share
     * it.
     */
    public static boolean isError;
    /**
     * Static copies of the intent extras, used by the scale query and by the failure and error
     * pages. Each initView overwrites them, with null when an extra is missing.
     */
    public static String passWord = "";
    public static String ssid = "";
    public static String address = "";
    public String wifiName;

    public NetworkChangeReceiver networkChangeReceiver;
    public IntentFilter intentFilter;

    public static final int AP_STATE_START = 0;
    public static final int AP_STATE_QUERYING = 1; // 匹配成功, 查询开启
    public static final int AP_STATE_QUERY_SUCCESS = 2; // 查询成功返回
    public static final int AP_STATE_QUERY_FAILED = 3; // 查询失败返回

    /**
     * Starts at 0 (START). It moves to QUERYING when the ScaleManager callback reports success,
     * then to QUERY_SUCCESS on the bound event. Polling runs only in QUERYING.
     */
    public int apAdaptingState; // 热点秤匹配状态
    /**
     * Copied from WifiMatchTypeHolder in initView. The value 2 installs the ScaleManager callback,
     * and 0 turns on the network check every fifth tick.
     */
    public int matchType = 0;

    private void initRecerver() { // 监听网络状态的广播接收器
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    public int getLayoutId() {
        // Builds at or above KITKAT use the regular layout; older builds use the kitkat43 variant.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? R.layout.activity_wifi_adapting : R.layout.activity_wifi_adapting_kitkat43;
    }

    @Override
    public void initData() {
        // Uses the context field assigned in initView, so that assignment must already have run.
        manager = new WifiScaleFlow(context);
        Logger.debug("###initData(): matchType=" + matchType);
        if (matchType == 2) {
            startWBConnect();
        }
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        matchType = WifiMatchTypeHolder.getMatchType();
        passWord = getIntent().getStringExtra("KEY_MATCH_PASSWORD");
        ssid = getIntent().getStringExtra("KEY_MATCH_SSID");
        address = getIntent().getStringExtra("KEY_WIFI_SCALE_SN_CODE");
        Logger.verbose("ssid = " + ssid + " sn = " + address);
        TextView tv_loginBack = findViewById(R.id.tv_loginBack); // 返回按钮
        if (tv_loginBack != null) {
            tv_loginBack.setVisibility(View.VISIBLE);
            tv_loginBack.setText("");
            tv_loginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        ctProgressBar = findViewById(R.id.ctProgressBar);
        ctProgressBar.setProgressColor(getResources().getColor(ThemeManager.getInstance(context).getPrimaryColor()));
        ctProgressBar.setTextColor(getResources().getColor(ThemeManager.getInstance(context).getPrimaryColor()));
        // The receiver, the timer and the screen listener started here are all released in
        // onDestroy.
        initRecerver(); // 监听网络状态的广播接收器
        startTimer(); // 开始进度条动画
        initScreenListener();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onBackPressed() {
        ScaleManager.getInstance().destroy();
        // The Torre connection is kept only while the page type is 1 (opened from the settings).
        if (WifiActivateHotspotActivity.Companion.getPagerType() != 1) {
            ScaleManager.getInstance().disconnectTorre();
            ScaleManager.getInstance().clearListeners();
        }
        ActivityNavigator.finishWithSlideOut(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in initRecerver.
        unregisterReceiver(networkChangeReceiver); // 停止监听网络状态的广播接收器
        EventBus.getDefault().unregister(this);
        // Clears the callback so ScaleManager stops calling into this finished page.
        ScaleManager.getInstance().setWifiCallback(null);
        stopTimer();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_RECV_OK);
            mHandler.removeMessages(MSG_RECV_FAILED);
            mHandler.removeMessages(MSG_SMART_SUCCESS_XH);
            mHandler.removeMessages(5002);
            mHandler.removeCallbacks(null);
            // With a null token this removes every pending message and callback of the handler
            // before the reference is dropped.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        screenListener.unregisterReceiver();
        super.onDestroy();
    }

    private void queryWifiInfo() {
        Logger.debug("###queryWifiInfo() hotspot_sn = " + address + " sn = " + address);
        // No query is sent without a serial; while QUERYING, this runs on every third tick.
        if (!TextUtils.isEmpty(address)) {
            manager.queryWifiScaleInfo(address, false, ssid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean wifiAdaptSuccessBean) {
        if (wifiAdaptSuccessBean == null) {
            return;
        }
        if (wifiAdaptSuccessBean.getCode() == WifiScaleFlow.CODE_BOUND) {
            Logger.info("onEvent(WifiAdaptSuccessBean successBean): successBean=" + wifiAdaptSuccessBean.toString());
            // Only a pending query is promoted. A bound event in any state still shows success and
            // leaves.
            if (apAdaptingState == AP_STATE_QUERYING) { // 匹配成功, 查询开启
                apAdaptingState = AP_STATE_QUERY_SUCCESS;
            }
            ToastUtils.showShortText(this, getString(R.string.config_wifi_success));
            stopTimer();
            // onBackPressed is reused here to release ScaleManager and finish with the slide-out
            // animation.
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (matchType == 2) {
            startWBConnect();
        }
        // A screen-off leaves the timer to the screen listener (pauseTimer found the view again).
        if (ctProgressBar == null) {
            resumeTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopTimer nulls ctProgressBar, and clearing the callback drops the one set by
        // startWBConnect. onResume sets them again.
        stopTimer();
        exitConfigWifi();
    }

    private void exitConfigWifi() {
        ScaleManager.getInstance().setWifiCallback(null);
    }

    // 网络详细信息的内部广播接收器
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the activity's getSystemService; the network result only feeds the log lines
            // below.
            ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            // wifiName appears only in the tick log. An SSID containing "unknown ssid" is stored
            // as empty.
            wifiName = ScaleUtil.getInstance(context).getCurrentSsid();
            if (!TextUtils.isEmpty(wifiName) && wifiName.contains("unknown ssid")) {
                wifiName = "";
            }
            if (networkInfo != null && networkInfo.isAvailable()) {
                Logger.verbose("当前网络可用");
            } else {
                Logger.verbose("当前网络不可用");
            }
        }
    }

    public CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(final int what, final int progress) {
            // Only in match type 0, and only on progress values divisible by 5 (for example 55 or
            // 50, but not 54). When the network is down, this tick's UI update is skipped.
            if (matchType == 0 && progress % 5 == 0) {
                if (!NetworkUtil.isNetworkAvailable(context)) { // 当前网络不可用
                    startNetWokeError();
                    return;
                }
            }
            // The network check runs on the listener's thread, and the UI update is posted to the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDigitalAnimate(what, progress);
                }
            });
        }
    };

    private void startNetWokeError() {
        // Stops first so that no more ticks fire. The error page gets the match type and the same
        // credentials and serial this page holds.
        stopTimer();
        Intent intent = new Intent(context, WifiStatusNetWokeErrorActivity.class);
        intent.putExtra("KEY_MATCH_TYPE", matchType);
        intent.putExtra("KEY_MATCH_SSID", ssid);
        intent.putExtra("KEY_MATCH_PASSWORD", passWord);
        intent.putExtra("KEY_WIFI_SCALE_SN_CODE", address);
        startActivity(intent);
        finish();
    }

    private void startWBConnect() {
        // Replaces any earlier callback. onSuccess only marks the state; the confirmation arrives
        // as the bound EventBus event.
        ScaleManager.getInstance().setWifiCallback(new WifiScaleCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.d("xxxxxxxxxxxx-配网成功");
                apAdaptingState = AP_STATE_QUERYING;
            }

            @Override
            public void onFail(String message) {
                Logger.e("xxxxxxxxxxxx-配网失败");
                // On failure the page leaves at once with the message; the timeout path in
                // updateDigitalAnimate passes an empty one.
                manager.jumpToFailed2(true, address, ssid, message);
                finish();
            }
        });
    }

    private void updateDigitalAnimate(final int what, final int progress) {
        Logger.debug("###updateDigitalAnimate(): progress=" + progress + " apAdaptingState=" + apAdaptingState);
        // The label is written only for the MSG_STEP_PROGRESS tag, which is the one startTimer
        // registers.
        if (what == MSG_STEP_PROGRESS && ctProgressBar != null) {
            if (ctProgressBar != null) {
                ctProgressBar.setText(progress + "s");
            }
        }

        // Progress 1 or 0 counts as a timeout. The failure page opens only while the ring still
        // exists, and the page closes either way.
        if (progress <= 1) {
            if (ctProgressBar != null) {
                manager.jumpToFailed2(true, address, ssid, "");
            }
            stopTimer();
            finish();
        }

        Logger.verbose("###------------ wifiName = " + wifiName + "  sn = "
                + address + " apAdaptingState = " + apAdaptingState
                + " matchType = " + matchType
                + " Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        // Example: in QUERYING, progress 30, 27 and 24 each call queryWifiInfo, but 29 and 28 do
        // not.
        if (progress % 3 == 0 && apAdaptingState == AP_STATE_QUERYING) { // 匹配成功, 查询开启
            Logger.verbose("###------------ AP progress%3 = " + progress);
            queryWifiInfo();
        }
    }

    /**
     * A second route for tick updates posted on EventBus; step is passed on as the what tag.
     */
    public class ProgressEvent {
        public int step;
        public int progress;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
        if (event == null) {
            return;
        }
        updateDigitalAnimate(event.step, event.progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action == null || action.isEmpty()) {
            return;
        }
        Logger.info("onEvent(): action=" + action);
        if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
            finish();
        }
    }

    public ScreenStateMonitor screenListener;

    private void initScreenListener() {
        screenListener = new ScreenStateMonitor(context);
        screenListener.setListener(new ScreenStateMonitor.ScreenStateListener() {
            // Looked up in onScreenOn. The timer resumes there only when input is not restricted
            // by the keyguard; otherwise onUserPresent resumes it after unlock.
            KeyguardManager mKeyguardManager;

            @Override
            public void onUserPresent() {
                Logger.debug("###onUserPresent()");
                resumeTimer();
            }

            @Override
            public void onScreenOn() {
                Logger.debug("###onScreenOn()");
                mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
                    resumeTimer();
                }
            }

            @Override
            public void onScreenOff() {
                Logger.debug("###onScreenOff()");
                // Stops the ring without nulling ctProgressBar, so a restart comes from the other
                // screen callbacks and not from onResume.
                pauseTimer();
            }
        });
    }

    private void pauseTimer() {
        // Finds the view again when stopTimer has cleared it, using the blue progress colour in
        // place of the theme colour set in initView.
        if (ctProgressBar == null) {
            ctProgressBar = findViewById(R.id.ctProgressBar);
            ctProgressBar.setProgressColor(getResources().getColor(R.color.background_blue));
        }
        if (ctProgressBar != null) {
            Logger.debug("###pauseTimer()");
            ctProgressBar.stop();
        }
    }

    private void resumeTimer() {
        if (ctProgressBar == null) {
            ctProgressBar = findViewById(R.id.ctProgressBar);
            ctProgressBar.setProgressColor(getResources().getColor(R.color.background_blue));
        }
        if (ctProgressBar != null) {
            Logger.debug("###resumeTimer()");
            // startTimer applies the same full-duration settings as the first start before
            // reStart.
            startTimer();
        }
    }

    public void startTimer() {
        if (ctProgressBar != null) {
            isError = true;
            ctProgressBar.setCountdownProgressListener(MSG_STEP_PROGRESS, progressListener);
            ctProgressBar.setTimeMillis(MAX_ADAPTING_DURATION);
            // Current value equals the maximum (360 of 360) when the countdown starts, and the
            // listener is registered again on each start.
            ctProgressBar.setSweepAngle(1800);
            ctProgressBar.setCurrentAngle(0);
            ctProgressBar.setMaxValues(360);
            ctProgressBar.setCurrentValues(360);
            ctProgressBar.reStart();
        }
    }

    public void stopTimer() {
        if (ctProgressBar != null) {
            ctProgressBar.stop();
            // The null view is what onResume checks before restarting, so every later use of
            // ctProgressBar has to handle null.
            ctProgressBar = null;
        }
        isError = false;
    }
}
