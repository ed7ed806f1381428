/*
 * Acts as the launch screen: it clears pending alarm notifications, ensures an app prefix ID
 * exists, then runs a location-then-storage permission chain before routing the user onward.
 * Routing goes from gotoNextPage (fetch dynamic config when online, or pick a fixed base address
 * by channel when offline) to gotoNextPageConfirm, which applies the saved language and then
 * either opens a privacy agreement screen for a result or starts the onboarding, profile, login or
 * main screen and finishes. The agreement result re-enters gotoNextPage through onActivityResult,
 * and isSettingPermission links a trip to system settings back to onResume so the permission chain
 * runs again.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LfApiExtends;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.clock.core.AlarmClockHelper;

import java.util.Locale;
import java.util.UUID;

import unnamed.ActivityStack;
import unnamed.BodyScaleUtils;
import unnamed.ChannelUtils;
import unnamed.CommonDialog;
import unnamed.ConfigConstants;
import unnamed.DeviceUtils;
import unnamed.LocationUtil;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.ToastUtils;
import unnamed.UserPrefs;

public class SplashActivity extends BaseActivity {
    /**
     * Set only when the user leaves for the system permission settings from the location dialog;
     * onResume clears it, so the chain restarts once per trip rather than on every resume.
     */
    public boolean isSettingPermission = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // After 300 ms the permission chain starts (location, then storage); the storage grant
        // routes on (havePermissionCallBack), a refusal is answered by noHavePermissionCallBack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermission();
            }
        }, 300);
    }

    @Override
    public void initData() {
        AlarmClockHelper.cancelAllNotifications(this);
        clickEventCallBack("ST01");
        // Runs only when appMode is already 1 (gotoNextPageConfirm is where this class sets it);
        // the ID is generated and persisted once, and later launches reuse the stored value.
        if (MyApplication.appMode == 1) {
            String strPrefixId = UserPrefs.getInstance().getAppPrefixId();
            if (TextUtils.isEmpty(strPrefixId)) {
                strPrefixId = UUID.randomUUID().toString();
                UserPrefs.getInstance().setAppPrefixId(strPrefixId);
                Logger.log("HelloViewPageActivity.java->initEvent(): strPrefixId=" + strPrefixId);
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void havePermissionCallBack(String permission) {
        // Permissions are checked in a chain. A location grant moves on to the storage check, and
        // the storage answer, granted or not, goes on to routing.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkSdCardPermission();
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            gotoNextPageSoon();
        }
    }

    @Override
    public void noHavePermissionCallBack(String permission) {
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // From API 23 permissions are granted at runtime, so a refusal needs handling; older
            // versions go straight to routing with no delay.
            if (Build.VERSION.SDK_INT >= 23) {
                // 第二次请求权限
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && Build.VERSION.SDK_INT < 31) {
                    ToastUtils.showShortText(SplashActivity.this, getString(R.string.promptUserPermission));
                    finish();
                } else {
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.CloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) { // 设置
                                // Flagged before leaving so that the onResume after returning from
                                // settings restarts the permission chain.
                                isSettingPermission = true;
                                LocationUtil.openPermissionSettings(SplashActivity.this);
                            } else {    // 退出
                                ToastUtils.showShortText(SplashActivity.this, getString(R.string.promptUserPermission));
                                finish();
                            }
                            dialog.dismiss();
                        }
                    });

                }
            } else { // 老版本
                gotoNextPage();
            }
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A storage refusal does not block the app; routing proceeds as it does on a grant.
            gotoNextPageSoon();
        }
    }

    private void gotoNextPageSoon() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNextPage();
            }
        }, 300);
    }

    private void gotoNextPage() {
        // Online, routing waits for the dynamic config request to complete; offline, the base
        // address is fixed by channel name so later requests still have a target.
        if (NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
            LfApiExtends.requestDynamicConfig(this, true, new LfApiExtends.FinishCallback() {
                @Override
                public void onComplete() {
                    gotoNextPageConfirm();
                }
            });
        } else {
            if (ChannelUtils.getChannel(context).equals("google")) {
                ConfigConstants.baseUrl = "https://api.intl-backend.example";
            } else {
                ConfigConstants.baseUrl = "https://api.home-backend.example";
            }
            gotoNextPageConfirm();
        }
    }

    /**
     * Routes by stored state in this order: agreement not accepted, no uid and not from login,
     * first edit after registering, not logged in with no main user, otherwise the main screen.
     * Any exception is printed and swallowed, leaving the splash screen open with no navigation.
     */
    private void gotoNextPageConfirm() {
        try {
            final UserPrefs mPrefs = UserPrefs.instanceFor(SplashActivity.this);
            String language = mPrefs.getLanguage();
            String strTip = "当前语言" + language;
            if (!TextUtils.isEmpty(language)) {
                BodyScaleUtils.setAppLanguage(SplashActivity.this, language);
            }
            // Sets app mode 1 for the rest of the process, which initData checks on its next run.
            MyApplication.appMode = 1;

            // Without a login the scale device type is reset to 0 before any screen is chosen.
            if (!mPrefs.isLoginStatus()) {
                mPrefs.setScaleDeviceType(0);
            }

            // Agreement screens are started for a result with request code 0x10, and this activity
            // is not finished, so onActivityResult can resume routing.
            if (!mPrefs.isAgreeProtocol()) {
                Locale locale = getResources().getConfiguration().locale;

                // Chinese language outside the TW and HK regions picks one of the two Chinese
                // agreement screens; for example zh_CN does, while zh_TW and en_US get
                // PrivacyAgreementActivity.
                if (locale.getLanguage().contains("zh") && !locale.getCountry().contains("TW") && !locale.getCountry().contains("HK")) {
                    // The second Chinese screen is used when either the channel name or the device
                    // matches one vendor; both Chinese screens receive the channel name as an
                    // extra.
                    if (!ChannelUtils.getChannel(SplashActivity.this).contains("xiaomi") && !DeviceUtils.isXiaomiDevice()) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(getPackageName(), "com.dornenex.protocol.PrivateAgreementZHActivity"));
                        intent.putExtra("ChannelName", ChannelUtils.getChannel(SplashActivity.this));
                        startActivityForResult(intent, 0x10);
                    } else {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(getPackageName(), "com.dornenex.protocol.LoginPrivateAgreementXiaomiActivity"));
                        intent.putExtra("ChannelName", ChannelUtils.getChannel(SplashActivity.this));
                        startActivityForResult(intent, 0x10);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(getPackageName(), "com.dornenex.protocol.PrivacyAgreementActivity"));
                    startActivityForResult(intent, 0x10);
                }
            } else {
                String uid = mPrefs.getUid();
                if (TextUtils.isEmpty(uid) && !mPrefs.isFromLogin()) {

                    // With no uid and not coming from login, a set launcher flag shows the intro
                    // video page; otherwise the profile editor opens in first-launch add mode with
                    // the bind-device page flagged to come first.
                    if (mPrefs.isLauncher()) {
                        Intent intent = new Intent(this, HelloVideoPageActivity.class);
                        startActivity(intent);
                    } else {
                        mPrefs.setBindDevicePageFirst(true);
                        Intent intent = new Intent(SplashActivity.this, UserInfoEditActivity.class);
                        intent.putExtra("UPDATE_ADD_DELETE_USER", 1);
                        intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }

                    finish();
                } else if (mPrefs.isFirstEditAfterRegister()) {
                    mPrefs.setBindDevicePageFirst(true);
                    Intent intent = new Intent(SplashActivity.this, UserInfoEditActivity.class);
                    intent.putExtra("UPDATE_ADD_DELETE_USER", 1);
                    intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
                    intent.putExtra("isNoUserInfo", true);
                    intent.putExtra("LoginFlag", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else if (!mPrefs.isLoginStatus() && TextUtils.isEmpty(mPrefs.getMainUserId())) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.putExtra("PARAMS_LOGIN", 0);
                    intent.putExtra("PARAMS_SPLASH", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startSocket(boolean ifStartSocket) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x10) {
            // On acceptance the agreement is saved, the channel is initialised and the third-party
            // SDKs are started, then routing reruns from gotoNextPage.
            if (resultCode == Activity.RESULT_OK) {
                settingManager.setAgreeProtocol(true);
                ChannelUtils.init(getApplicationContext());
                MyApplication application = (MyApplication) getApplication();
                if (application != null) {
                    application.initThirdPartySdks();
                }
                gotoNextPage();
            } else {
                // On refusal a null channel just reruns routing; one specific channel closes this
                // and every stacked activity, and any other channel goes to the login screen.
                if (ChannelUtils.getChannel(SplashActivity.this) != null) {
                    if (ChannelUtils.getChannel(SplashActivity.this).equals("google")) {
                        finish();
                        ActivityStack.getInstance().finishAll();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intent.putExtra("PARAMS_LOGIN", 0);
                        intent.putExtra("PARAMS_SPLASH", true);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    gotoNextPage();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a trip to settings from the location dialog; below API 23 routing is
        // delayed by 300 ms, as in gotoNextPageSoon.
        if (isSettingPermission) {
            isSettingPermission = false;

            if (Build.VERSION.SDK_INT >= 23) {
                checkPermission();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoNextPage();
                    }
                }, 300);
            }
        }
    }
}
