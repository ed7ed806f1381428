/*
 * Collects the password of the Wi-Fi network the phone is on before a scale is set up on it.
 * Network callbacks, a broadcast receiver and the resume hooks all lead to checkWifiTimer. After
 * 800 ms it reads the SSID, band and emoji state through ScaleUtil, fills the name field, locks or
 * unlocks the password field and restarts the hint blinker. The blinker is a Timer that posts
 * MSG_START_HINT to the static WifiConfigHandler, which toggles tvHint on the UI thread. Next
 * checks login, the known device and connectivity, validates the password length, then opens the
 * next screen with the SSID, the password and the SN or MAC; EventBus events close the screen.
 */
package com.dornenex.healthu.business.wifi;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.device.BindNewDeviceActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.ui.activity.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityAnimUtils;
import unnamed.ActivityNavigator;
import unnamed.CancelListener;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.ConfirmListener;
import unnamed.DeviceInfoDbHelper;
import unnamed.EmojiUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.ScaleUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserPrefs;
import unnamed.WifiMatchTypeHolder;
import unnamed.ThemeManager;
import unnamed.WifiScaleFlow;

/**
 * Shows the phone's current Wi-Fi SSID read-only and collects its password before the scale setup
 * continues. When is2_4GHz() reports false, or the SSID contains emoji, the password field is locked
 * and a hint blinks instead.
 */
public class WifiConfigActivity extends BaseActivity {
    /**
     * appContext builds the Intents for later screens and for login; context is this activity
     * itself, used for dialogs, the bind Intent and the network check.
     */
    public Context appContext;
    public Context context;
    /**
     * MAC address of the scale from the launching Intent; getStringExtra returns null when the
     * extra is absent, and startWifiBindStartActivity then does nothing.
     */
    public String address = "";

    public TextView tvOthers, tvHint,tvNext;
    public EditText etWifiName, etWifiKey;
    public ImageView ivShowPassword;

    public boolean flagShowPassword = true;// 显示密码开启关闭
    /**
     * Set by checkWifiIsNot2_4GHz and re-read on each blink tick; while either is true the
     * password field stays disabled and the hint blinks.
     */
    public boolean isContainsEmoji;
    public boolean isNot2_4GHz = false;

    public ScaleUtil mWifiUtil;

    /**
     * The only message code the handler acts on; each message toggles tvHint once.
     */
    public static final int MSG_START_HINT = 1;
    /**
     * Static, so the timer thread reads it without holding an activity reference; it is replaced
     * in initView and set to null in onDestroy, after which hint ticks are dropped.
     */
    public static WifiConfigHandler mHandler;

    /**
     * A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so
     * showSplashHint replaces both before each start.
     */
    public Timer spHintTimer;
    public TimerTask spHintTimerTask;
    /**
     * Debounce timer for the Wi-Fi check; onDestroy sets it to null, and the posted runnable
     * checks for that.
     */
    private Timer checkTimer;
    /**
     * Scale serial number from the launching Intent, passed on only on the
     * WifiScaleAdaptNetActivity path.
     */
    public static String sn = "";

    @Override
    public void onPostResume() {
        super.onPostResume();
        Logger.info("liyp_  onPostResume");

        checkWifiTimer();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.info("liyp_  onResume");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_config;
    }

    @Override
    public void initView() {
        // The check avoids the exception EventBus raises when the same subscriber registers twice;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        appContext = getApplicationContext();
        sn = getIntent().getStringExtra("KEY_WIFI_SCALE_SN_CODE");
        address = getIntent().getStringExtra("KEY_WIFI_SCALE_MAC_ADDRESS");

        // Created on the UI thread, so its messages are handled there and may touch views.
        mHandler = new WifiConfigHandler(this);
        // Creates the hint Timer and task now; they are not scheduled until showSplashHint, which
        // cancels and recreates them first.
        initTimer();

        final TextView tvLoginBack = (TextView) findViewById(R.id.tv_loginBack);
        if (tvLoginBack != null) {
            tvLoginBack.setVisibility(View.VISIBLE);
            tvLoginBack.setText("");
            tvLoginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityAnimUtils.finishWithAnim(WifiConfigActivity.this, R.anim.push_left_out_al, R.anim.push_bottom_out);
                }
            });
        }

        // Starts listening for network changes; each relevant change leads to checkWifiTimer.
        initBroadCast();

        tvHint = (TextView) findViewById(R.id.tvHint);
        if (tvHint != null) {
            tvHint.setVisibility(View.INVISIBLE);
        }
        etWifiName = (EditText) findViewById(R.id.etWifiName);
        if (etWifiName != null) {
            etWifiName.setText("");
            // Without a key listener the SSID field is read-only; its text is set only by
            // checkWifiIsNot2_4GHz.
            etWifiName.setKeyListener(null);
        }
        ivShowPassword = (ImageView) findViewById(R.id.ivShowPassword);

        // WiFi 密码输入控件对象
        etWifiKey = (EditText) findViewById(R.id.etWifiKey);

        // 显示密码开启关闭处理
        if (ivShowPassword != null && etWifiKey != null) {
            // Starts in the shown state but with the hidden-eye icon; the first unlock in
            // verifyPwdStatus calls setKeyStatus, which switches to plain text and the display
            // icon.
            flagShowPassword = true;
            ivShowPassword.setImageResource(R.mipmap.xzwifi_ic_undisplay);
            ivShowPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle only acts when is2_4GHz() is true. Otherwise isNot2_4GHz is set and
                    // verifyPwdStatus has already disabled the field.
                    if (mWifiUtil.is2_4GHz()) {
                        flagShowPassword = !flagShowPassword;
                        setKeyStatus();
                    }
                }
            });
        }
        tvOthers = (TextView) findViewById(R.id.tvOthers);
        if (tvOthers != null) {
            tvOthers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOpenWiFiDialog();
                }
            });
        }



        tvNext = (TextView) findViewById(com.dornenex.gplus.R.id.tvNext);
        ThemeManager.getInstance(context).applyTheme(tvNext);
        if (tvNext != null) {
            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Next runs the whole chain: login, known device, network, then password
                    // checks.
                    startWifiBindStartActivity();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        // Closes only when the event carries WifiScaleFlow.CODE_BOUND; other codes are ignored.
        if (successBean != null && successBean.getCode() == WifiScaleFlow.CODE_BOUND) {
            Logger.debug("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event == null || event.isEmpty()) {
            return;
        }
        Logger.debug("onEvent(): action=" + event);
        // Any other string event is only logged.
        if (event.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
            finish();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Shared ScaleUtil through which every Wi-Fi query here goes; checkWifiIsNot2_4GHz also
        // fetches it if it is still null.
        mWifiUtil = ScaleUtil.getInstance(context);
        checkWifiTimer();
    }

    @Override
    public void onDestroy() {
        // Order matters: stop both timers so no new ticks fire, drop pending handler messages and
        // clear the static handler, then unregister the network listener.
        EventBus.getDefault().unregister(this);
        if (null != spHintTimer) {
            spHintTimer.cancel();
            spHintTimer = null;
        }
        if (null != checkTimer) {
            checkTimer.cancel();
            checkTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_START_HINT);
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        try {
            // Mirrors initBroadCast: on Lollipop and later the network callback is unregistered,
            // otherwise the receiver; exceptions are printed and ignored so super.onDestroy still
            // runs.
            if (connManager != null && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (mNetworkCallback != null) {
                    connManager.unregisterNetworkCallback(mNetworkCallback);
                }
            } else if (wifiChangeBroadCast != null) {
                unregisterReceiver(wifiChangeBroadCast);
                wifiChangeBroadCast = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public ConnectivityManager.NetworkCallback mNetworkCallback;

    public ConnectivityManager.NetworkCallback getmNetworkCallback() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // Each call builds a new callback and stores it in the field; onDestroy unregisters
            // whatever the field holds, and before Lollipop the field stays null.
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    Logger.info("liyp_ onAvailable ");
                    // checkWifiTimer only schedules work and the check itself is posted to the UI
                    // thread, so it can be called from the callback's thread.
                    checkWifiTimer();
                }

                @Override
                public void onLost(Network network) {
                    Logger.info("liyp_ onLost ");
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    Logger.info("liyp_ onCapabilitiesChanged ");
                }
            };
        }

        return mNetworkCallback;
    }

    public ConnectivityManager connManager;

    private void initBroadCast() {
        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // A request with no added constraints takes the builder's default capabilities, so
            // onAvailable fires for any matching network, not only Wi-Fi.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connManager.registerNetworkCallback(request, getmNetworkCallback());

        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(wifiChangeBroadCast, filter);
        }
    }

    /**
     * Receiver for older platforms: Wi-Fi being enabled or disabled, and a network reaching
     * CONNECTED, each trigger a debounced re-check; other states are ignored.
     */
    public BroadcastReceiver wifiChangeBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        checkWifiTimer();
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        checkWifiTimer();
                        break;
                }
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    // Only the CONNECTED state counts; a disconnect does not re-check here.
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                        checkWifiTimer();
                    }
                }
            }
        }
    };

    private void showSplashHint() {
        // Cancels any running blink before replacing the Timer and task, since neither can be
        // scheduled again; the first tick comes after 100 ms and then every 1000 ms, so the hint
        // is shown for one second and hidden for the next.
        stopTimer();
        initTimer();
        spHintTimer.schedule(spHintTimerTask, 100, 1000);
    }

    private void checkWifiTimer() {
        // Each call replaces the previous Timer and runs once after 800 ms. The work is posted to
        // the UI thread because it updates views.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        checkTimer = new Timer();
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Skips the check if onDestroy cleared checkTimer between scheduling and
                        // this UI post.
                        if (checkTimer != null) {
                            checkWifiIsNot2_4GHz();
                        }
                    }
                });
            }
        }, 800);
    }

    private void stopTimer() {
        if (spHintTimer != null) {
            spHintTimer.cancel();
            spHintTimer = null;
        }
        if (spHintTimerTask != null) {
            spHintTimerTask.cancel();
            spHintTimerTask = null;
        }
    }

    /**
     * Besides cancelling the timer, it hides the hint and re-enables the password field; unlike
     * stopTimer it leaves spHintTimerTask in place.
     */
    private void stopSplashHint() {
        if (null != spHintTimer) {
            spHintTimer.cancel();
            spHintTimer = null;
        }
        tvHint.setVisibility(View.INVISIBLE);
        etWifiKey.setEnabled(true);
    }

    private void initTimer() {
        spHintTimer = new Timer();
        spHintTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Copies the static field to a local so a null set by onDestroy between the check
                // and the send cannot cause a crash.
                WifiConfigHandler handler = mHandler;
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_START_HINT;
                    handler.sendMessage(msg);
                }
            }
        };
    }

    public static class WifiConfigHandler extends Handler {
        public final WeakReference<WifiConfigActivity> activityWeakReference;

        public WifiConfigHandler(WifiConfigActivity activity) {
            activityWeakReference = new WeakReference<WifiConfigActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a destroyed activity be collected; messages for it are then
            // dropped.
            WifiConfigActivity activity = activityWeakReference.get();
            if (activity != null) {
                if (msg.what == MSG_START_HINT) {
                    if (activity.tvHint != null) {
                        // Flags are re-read each tick only while one of them is set. Once both
                        // read false, the hint is hidden and stays hidden until checkWifiIsNot2_4GHz
                        // sets them again.
                        if (activity.isNot2_4GHz || activity.isContainsEmoji) {
                            activity.isNot2_4GHz = !activity.mWifiUtil.is2_4GHz();
                            activity.isContainsEmoji = EmojiUtil.containsEmoji(activity.mWifiUtil.getSsid());

                            // The 5 GHz text wins: when both flags are set, only the band hint
                            // shows.
                            if (activity.isNot2_4GHz) {
                                activity.tvHint.setText(R.string.wifi_config_5g_hint);
                            } else if (activity.isContainsEmoji) {
                                activity.tvHint.setText(R.string.wifi_config_emoji_hint);
                            }

                            // 闪烁提示
                            if (activity.tvHint.getVisibility() == View.INVISIBLE) {
                                activity.tvHint.setVisibility(View.VISIBLE);
                            } else {
                                activity.tvHint.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            activity.tvHint.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the connected network is not reported as 2.4 GHz, and false also when
     * Wi-Fi is not connected; in that case it shows a toast and leaves the flags, the name field
     * and the blinker as they were.
     */
    private boolean checkWifiIsNot2_4GHz() {
        if (mWifiUtil == null) {
            mWifiUtil = ScaleUtil.getInstance(this);
        }
        Logger.info("liyp_ isWifiConnect = " + mWifiUtil.isWifiConnected());
        if (!mWifiUtil.isWifiConnected()) {
            ToastUtils.showShortText(WifiConfigActivity.this, getString(R.string.wifi_config_disconnected));
            return false;
        }
        String ssid = mWifiUtil.getSsid();
        if (null != ssid && null != etWifiName) {
            etWifiName.setText(ssid);
        }
        // Example: on a 5 GHz network isNot2_4GHz becomes true, so the field is locked and the
        // blinker shows the band hint; a 2.4 GHz SSID without emoji leaves both false, unlocks the
        // field, and the first tick hides the hint.
        isNot2_4GHz = !mWifiUtil.is2_4GHz();
        isContainsEmoji = EmojiUtil.containsEmoji(ssid);
        showSplashHint();
        verifyPwdStatus(isNot2_4GHz || isContainsEmoji);
        return isNot2_4GHz;
    }

    /**
     * True locks the field against focus and typing; false restores it with the web password input
     * type, then setKeyStatus re-applies the show or hide choice, since setting the input type can
     * change the transformation.
     */
    private void verifyPwdStatus(boolean isClear) {
        if (null != etWifiKey) {
            if (isClear) {
                etWifiKey.setInputType(InputType.TYPE_NULL);
                etWifiKey.setEnabled(false);
                etWifiKey.setFocusable(false);
                etWifiKey.setCursorVisible(false);
                etWifiKey.setFocusableInTouchMode(false);
            } else {
                etWifiKey.setFocusableInTouchMode(true);
                etWifiKey.setCursorVisible(true);
                etWifiKey.setFocusable(true);
                etWifiKey.setEnabled(true);
                etWifiKey.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                setKeyStatus();
            }
        }
    }

    /**
     * Example: logged in, MAC found in the device table and a network available leads to
     * startConfigWifi; MAC not found shows a toast and opens BindNewDeviceActivity with CLEAR_TOP;
     * a null address does nothing; logged out shows the login dialog.
     */
    public void startWifiBindStartActivity() {
        if (UserPrefs.getInstance().isLoginStatus()) {
            if (null != address) {
                if (null != DeviceInfoDbHelper.getInstance().findByMac(address)) {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        startConfigWifi();
                    } else {
                        showOpenWiFiDialog();
                    }
                } else {
                    ToastUtils.showShortText(WifiConfigActivity.this, getString(R.string.soofacye_search_ble_hint) + getString(R.string.binging_device));
                    Intent intent = new Intent(context, BindNewDeviceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        } else {
            showLoginDialog();
        }
    }

    private void startConfigWifi() {
        // Does nothing while isNot2_4GHz is set, so Next cannot proceed on a network that is not
        // reported as 2.4 GHz.
        if (!isNot2_4GHz) {
            String key = etWifiKey.getText().toString();

            // An empty password goes ahead only after the user confirms the dialog; cancel does
            // nothing.
            if (key.isEmpty()) {
                ConfirmDialog.create(context,
                        getString(R.string.wifi_config_next_hint),
                        getString(R.string.family_cancel),
                        new CancelListener() {
                            @Override
                            public void onCancel(String content) {
                            }
                        },
                        getString(R.string.confirm),
                        new ConfirmListener() {
                            @Override
                            public void onConfirm(String content) {
                                startNextStep();
                            }
                        }
                ).show();
            } else {
                String key_s = StringUtils.sanitize(key);
                // The trimmed raw key needs at least 8 characters, and the sanitized key may have
                // at most 128. Example: "  abc12  " trims to 5 characters and is rejected; the
                // text passed on is the untrimmed field content.
                if (key.trim().length() < 8) {
                    ToastUtils.showShortText(WifiConfigActivity.this, getString(R.string.pwd6));
                    return;
                } else if (key_s.length() > 128) {
                    ToastUtils.showShortText(WifiConfigActivity.this, getString(R.string.the_password_length));
                    return;
                }
                startNextStep();
            }
        }
    }

    private void startNextStep() {
        // The screen opened depends on the match type read back after setMatchType(2): 0 goes to
        // WifiScaleAdaptNetActivity with the SN, any other value to WifiActivateHotspotActivity
        // with the MAC address.
        WifiMatchTypeHolder.setMatchType(2);
        if (WifiMatchTypeHolder.getMatchType() == 0) {
            Intent intent = new Intent(appContext, WifiScaleAdaptNetActivity.class);
            intent.putExtra("KEY_MATCH_SSID", etWifiName.getText().toString());
            intent.putExtra("KEY_MATCH_PASSWORD", etWifiKey.getText().toString());
            intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn);
            ActivityAnimUtils.startActivity(intent, R.anim.push_left_out_al, R.anim.push_bottom_out);
        } else {
            Intent intent = new Intent(appContext, WifiActivateHotspotActivity.class);
            intent.putExtra("KEY_MATCH_SSID", etWifiName.getText().toString());
            intent.putExtra("KEY_MATCH_PASSWORD", etWifiKey.getText().toString());
            intent.putExtra("KEY_WIFI_SCALE_MAC_ADDRESS", address);
            ActivityAnimUtils.startActivity(intent, R.anim.push_left_out_al, R.anim.push_bottom_out);
        }
    }

    /**
     * Applied after each toggle and each unlock; true shows plain text with the display icon,
     * false masks the text.
     */
    private void setKeyStatus() {
        if (flagShowPassword) {
            ivShowPassword.setImageResource(R.mipmap.xzwifi_ic_display);
            etWifiKey.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etWifiKey.setSelection(etWifiKey.getText().toString().length());// 设置光标在文字末尾
        } else {
            ivShowPassword.setImageResource(R.mipmap.xzwifi_ic_undisplay);
            etWifiKey.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etWifiKey.setSelection(etWifiKey.getText().toString().length());// 设置光标在文字末尾
        }
    }

    private void showLoginDialog() {
        // On confirm, opens login for a result with request code 1; onActivityResult retries Next
        // when login returns RESULT_OK.
        showDialog(getString(R.string.select_device_type_next_confirm), new CommonDialog.CloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Intent intent = new Intent(appContext, LoginActivity.class);
                    intent.putExtra("PARAMS_LOGIN", 0);
                    intent.putExtra("LOGIN_FLAG_FIRST", true);
                    intent.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", true);
                    ActivityNavigator.startActivityForResultGuarded(WifiConfigActivity.this, LoginActivity.class, intent, 1, false);
                }
            }
        });
    }

    /**
     * On confirm, opens the system Wi-Fi settings with request code 8161; on return, onPostResume
     * re-reads the network.
     */
    private void showOpenWiFiDialog() {
        showDialog(getResources().getString(R.string.wifi_config_other_hint), new CommonDialog.CloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(intent, 8161);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the Wi-Fi settings screen, any result code other than 0 retries Next; 0 does
        // nothing.
        if (requestCode == 8161) {
            if (resultCode != 0) {
                startWifiBindStartActivity();
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            startWifiBindStartActivity();
        }
    }
}
