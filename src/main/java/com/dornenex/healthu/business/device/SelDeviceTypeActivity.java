/*
 * Lets the user pick one of three scale cards and sends the Next button into the matching binding
 * flow. Tapping a card calls invalidateStyleWithType, which stores 0, 1 or 2 in mDeviceType and
 * shows Next. run2NextStep then branches on that type and on the launch flags read from the intent
 * in initView. Login, Wi‑Fi, location services and Bluetooth are checked in turn, and a check that
 * sends the user elsewhere returns through onActivityResult or havePermissionCallBack to try
 * again. The page closes itself when EventBus delivers a bound-scale bean or the adapting-failure
 * close string.
 */
package com.dornenex.healthu.business.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.wifi.WifiBindStartActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.BluetoothRequester;
import unnamed.BluetoothUtil;
import unnamed.CommonDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.LocationUtil;
import unnamed.Logger;
import unnamed.NetworkUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.WifiMatchTypeHolder;
import unnamed.WifiScaleFlow;

/**
 * 选择设备类型
 */
public class SelDeviceTypeActivity extends BaseActivity {

    /**
     * Hidden until a card is selected; onActivityResult also clicks it in code to replay
     * run2NextStep with the stored selection.
     */
    public TextView tvNext;
    public Context context;
    public Context appContext;
    public CardView cvBleScale;
    public CardView cvWifiScale;
    public CardView cvWifiScaleBluetooth;
    /**
     * Index of the selected card (0 cvBleScale, 1 cvWifiScale, 2 cvWifiScaleBluetooth); it keeps 0
     * until a card is tapped, because the first styling call passes -1.
     */
    public int mDeviceType = 0;

    /**
     * Static, so all instances share it; every initView overwrites it from the intent, and only
     * the type-0 branch of run2NextStep reads it.
     */
    public static boolean flagBindNewDevice = false;
    /**
     * Only the value 1 sends a type-0 choice straight to MainActivity through first2Main2Bind, and
     * this test takes precedence over flagBindNewDevice.
     */
    public int firstLaunchFlag = 0; // 第一次启动app
    /**
     * Copied into MainActivity's static flag by first2Main2Bind, and only when it equals 1.
     */
    public int flagLogoutFromMyFragment = 0; // 从"我"tab退出

    @Override
    public int getLayoutId() {
        return R.layout.activity_sel_device_type;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        context = this;
        appContext = getApplicationContext();
        // Missing extras fall back to 0 and false; with both unset, even a type-0 choice takes the
        // else branch of run2NextStep and ends in the Wi‑Fi flow.
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        flagLogoutFromMyFragment = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 0);
        flagBindNewDevice = getIntent().getBooleanExtra("FLAG_BIND_NEW_DEVICE", false);
        // The guard keeps a repeated initView from registering twice, which EventBus treats as an
        // error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TextView tv_loginBack = findViewById(R.id.tv_loginBack);
        if (tv_loginBack != null) {
            tv_loginBack.setVisibility(View.VISIBLE);
            tv_loginBack.setText("");
            tv_loginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        invalidateInformationStyle();
        this.cvBleScale = findViewById(R.id.cvBleScale);
        this.cvWifiScale = findViewById(R.id.cvWifiScale);
        this.cvWifiScaleBluetooth = findViewById(R.id.cvWifiScaleBluetooth);
        this.tvNext = findViewById(com.dornenex.gplus.R.id.tvNext);
        ThemeManager.getInstance(context).applyTheme(this.tvNext);
        // -1 matches no card index, so every card gets the plain background, Next stays hidden,
        // and each card gets its click listener.
        invalidateStyleWithType(-1);
        if (cvBleScale != null && cvWifiScale != null && tvNext != null) {
            tvNext.setOnClickListener(v -> run2NextStep());
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Runs on the main thread and only closes the page; other non-empty strings are logged and
     * otherwise ignored.
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean wifiAdaptSuccessBean) {
        if (wifiAdaptSuccessBean == null) {
            return;
        }
        // Only the bound code closes the picker; other codes are dropped without logging.
        if (wifiAdaptSuccessBean.getCode() == WifiScaleFlow.CODE_BOUND) {
            Logger.info("onEvent(WifiAdaptSuccessBean successBean): successBean=" + wifiAdaptSuccessBean.toString());
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2002 is the Bluetooth-enable request. A result code of 0 (declined) stops here; any
        // other result, if the user is logged in, clicks Next so run2NextStep runs again with the
        // same card.
        if (requestCode == 2002) {
            if (resultCode == 0) {
                return;
            }
            if (settingManager.isLoginStatus()) {
                tvNext.performClick();
            }
        } else if (requestCode == 8161) {
            // 8161 returns from the system Wi‑Fi settings. The flow resumes only if Wi‑Fi is
            // connected by now; otherwise the user must press Next again.
            if (!NetworkUtil.isWifiConnected(context)) {
                return;
            }
            startWifiBindStartActivity();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            startWifiBindStartActivity();
        }
        // The early returns above skip this call, so the base class does not get a declined 2002
        // result or an 8161 result without Wi‑Fi.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 跳转到bind首页
     */
    private void first2Main2Bind() {
        // MainActivity's static flags are set before startActivity so that the new page can read
        // them. This page is not finished here.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
        MainActivity.flagSelDeviceType = 1;
        if (flagLogoutFromMyFragment == 1) {
            MainActivity.flagLogoutFromMyFragment = 1;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 根据页面状态设置样式
     */
    private void invalidateInformationStyle() {
        Bitmap btBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.check_ic_ly3);
        // The ImageSpan covers the whole placeholder word, so the appended word is drawn as the
        // icon and not as text.
        ImageSpan btSpan = new ImageSpan(context, btBitmap);
        SpannableString spannableString = new SpannableString("bluetooth");
        spannableString.setSpan(btSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String bleIcon = getString(R.string.select_device_type_ble_promt1);
        TextView tvBleIcon = findViewById(R.id.tvBleIcon);
        if (tvBleIcon != null) {
            tvBleIcon.setText(bleIcon);
            tvBleIcon.append(spannableString);
        }

        Bitmap wifiBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.check_ic_wifi3);
        ImageSpan wifiSpan = new ImageSpan(context, wifiBitmap);
        SpannableString wifiSpannable = new SpannableString("wifi");
        wifiSpannable.setSpan(wifiSpan, 0, wifiSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String wifiIcon = getString(R.string.select_device_type_wifi_promt1);
        TextView tvWifiIcon = findViewById(R.id.tvWifiIcon);
        if (tvWifiIcon != null) {
            tvWifiIcon.setText(wifiIcon);
            tvWifiIcon.append(wifiSpannable);
        }

        String wifiBluetoothIcon = getString(R.string.wifi_bluetooth_hint);
        TextView tvWifiIconBluetooth = findViewById(R.id.tvWifiIconBluetooth);
        // split drops trailing empty parts, so the hint needs exactly one XXX that is not at its
        // end to give two parts; otherwise the view keeps its layout text. Example: "A XXX B"
        // gives "A ", Wi‑Fi icon, " B", Bluetooth icon.
        String[] split = wifiBluetoothIcon.split("XXX"); // split by 'XXX'
        if (tvWifiIconBluetooth != null && split.length == 2) {
            tvWifiIconBluetooth.setText(split[0]);
            tvWifiIconBluetooth.append(wifiSpannable);
            tvWifiIconBluetooth.append(split[1]);
            tvWifiIconBluetooth.append(spannableString);
        }
    }

    /**
     * @param type cvBleScale 选中0 cvWifiScale 选中1 cvWifiScaleBluetooth 选中2
     */
    @SuppressWarnings("deprecation")
    private void invalidateStyleWithType(final int type) {
        // Each call first resets every card to the plain colour and then recolours the selected
        // one, if any.
        final int primaryColor = this.getResources().getColor(R.color.color_white);
        final int selectedColor = this.getResources().getColor(R.color.device_type_selected_bg);
        // Hidden first and shown again only when type matches a card index, so any type outside
        // 0–2 leaves Next hidden.
        tvNext.setVisibility(View.GONE);
        final CardView[] cardViews = new CardView[]{this.cvBleScale, this.cvWifiScale, this.cvWifiScaleBluetooth};
        final int[] deviceTypeBle = new int[]{0, 1, 2};
        for (int i = 0; i < cardViews.length; i++) {
            final CardView cardView = cardViews[i];
            cardView.setCardBackgroundColor(primaryColor);
            if (type == i) {
                cardView.setCardBackgroundColor(selectedColor);
                tvNext.setVisibility(View.VISIBLE);
                // deviceTypeBle maps each index to the same value, so type 1 stores 1. An
                // out-of-range type never gets here, which keeps the array index in bounds.
                this.mDeviceType = deviceTypeBle[type];
            }
            final int position = i;
            // Listeners are set again on every call. position is a final copy of i for the lambda,
            // so tapping the second card calls invalidateStyleWithType(1).
            cardView.setOnClickListener(view -> invalidateStyleWithType(position));
        }
    }

    /**
     * Returns true when it has shown the turn-on-location dialog and the caller should stop. It
     * returns false when location is on, and also on builds below KITKAT even if location is off.
     */
    private boolean isOpenLocation() {
        if (!LocationUtil.isLocationEnabled(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices),
                        getString(R.string.setting), new CommonDialog.CloseListener() {
                            @Override
                            public void onClose(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    LocationUtil.openLocationSettings(SelDeviceTypeActivity.this);
                                }
                                dialog.dismiss();
                            }
                        });
                return true;
            }
        }
        return false;
    }

    private void run2NextStep() {
        // Example: the Bluetooth card (0) with FLAG_ADD_NEW_FIRST_LAUNCH 1 goes to MainActivity,
        // and with FLAG_BIND_NEW_DEVICE true it asks for permissions. Types 1 and 2, or 0 with
        // neither flag, go through startWifiBindStartActivity.
        if (mDeviceType == 0 && firstLaunchFlag == 1) {
            WifiMatchTypeHolder.setMatchType(2);
            first2Main2Bind();
            clickEventCallBack("ST11");
        } else if (mDeviceType == 0 && flagBindNewDevice) {
            WifiMatchTypeHolder.setMatchType(2);
            if (isOpenLocation()) {
                return;
            }
            // A granted fine-location permission continues in havePermissionCallBack below.
            checkPermission();
            clickEventCallBack("ST11");
        } else {
            startWifiBindStartActivity();
            clickEventCallBack("ST12");
        }
    }

    /**
     * 根据选中的设备类型进入对应的绑定流程
     */
    private void startWifiBindStartActivity() {
        // When settingManager.isLoginStatus() is false, the user is offered login. Success returns as request
        // code 1, which re-enters this method.
        if (settingManager.isLoginStatus()) {
            // A connected Wi‑Fi is required for every type, including the Bluetooth-assisted card.
            if (NetworkUtil.isWifiConnected(context)) {
                if (mDeviceType == 2) {
                    // bluetooth
                    if (isOpenLocation()) {
                        return;
                    }
                    if (!BluetoothUtil.isBluetoothEnabled()) {
                        // Returns here. A non-declined 2002 result clicks Next, which repeats
                        // every check from the start.
                        BluetoothRequester.requestEnable(this, 2002);
                        return;
                    }
                    WifiMatchTypeHolder.setMatchType(2);
                    Intent intent = new Intent();
                    intent.putExtra("BIND_SCALE", true);
                    // The match type is stored before the page starts. The picker stays open until
                    // a bound or close event finishes it.
                    ActivityNavigator.startActivityIfNotRepeated(this, BindNewDeviceActivity.class, intent, false);
                } else {
                    // wifi
                    WifiMatchTypeHolder.setMatchType(1);
                    ActivityNavigator.startActivityIfNotRepeated(this, WifiBindStartActivity.class, new Intent(), false);
                }
            } else {
                String ssid = getResources().getString(R.string.wifi_config_other_hint);
                showDialog(ssid,
                        new CommonDialog.CloseListener() {
                            @Override
                            public void onClose(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                                    // Result 8161 re-enters this method only if Wi‑Fi is connected
                                    // by then.
                                    SelDeviceTypeActivity.this.startActivityForResult(intent, 8161);
                                }
                            }
                        });
            }
            // Logged-in users never reach the login prompt below.
            return;
        }
        showDialog(getString(R.string.select_device_type_next_confirm), new CommonDialog.CloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Intent intent = new Intent(appContext, LoginActivity.class);
                    intent.putExtra("PARAMS_LOGIN", 0);
                    intent.putExtra("LOGIN_FLAG_FIRST", true);
                    intent.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", true);
                    // Request code 1: onActivityResult calls this method again only on RESULT_OK.
                    ActivityNavigator.startActivityForResultGuarded(SelDeviceTypeActivity.this, LoginActivity.class, intent, 1, false);
                }
            }
        });
    }

    @Override
    public void havePermissionCallBack(String permission) {
        super.havePermissionCallBack(permission);
        // Other permissions go only to the base class. If Bluetooth is on, this opens
        // BindNewDeviceActivity and finishes the picker. If it is off, it asks to enable it with
        // code 2002, and that result clicks Next again.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (BluetoothUtil.isBluetoothEnabled()) {
                Intent intent = new Intent(appContext, BindNewDeviceActivity.class);
                intent.putExtra("BIND_SCALE", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                finish();
            } else {
                BluetoothRequester.requestEnable(this, 2002);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the guarded registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
