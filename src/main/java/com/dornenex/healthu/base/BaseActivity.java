package com.dornenex.healthu.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dornenex.gplus.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ActivityStack;
import unnamed.CommonDialog;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.UserPrefs;

/**
 * Base of the app's screens. onCreate sets the layout of getLayoutId(), binds the ButterKnife
 * views (the *_ViewBinding classes), creates the presenter, then runs initView, initData and
 * initEvent in that order. It also holds the shared dialogs and the permission chain: a check asks
 * for what is missing and answers each permission with havePermissionCallBack or
 * noHavePermissionCallBack.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_PERMISSION = 1000;
    public static final int REQUEST_CODE_ALL_PERMISSION = 1001;
    /** Taps closer together than this are dropped while the touch delay is on. */
    public static final long TOUCH_DELAY_MS = 500;

    public String TAG = getClass().getSimpleName();
    public Context context;
    public UserPrefs settingManager;
    public Handler mHandler;
    public CommonDialog commonDialog;
    public Unbinder unbinder;

    public boolean touchDelay = true;
    public long lastTouchTime;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    /** Screens with a presenter create it here (BaseMvpActivity). */
    public void initCreatPresenter() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settingManager = UserPrefs.instanceFor(this);
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        ActivityStack.getInstance().addActivity(this);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        } else {
            Logger.log(TAG, "没有设置布局资源");
        }
        initCreatPresenter();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSocket(settingManager.isLoginStatus());
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Drops a tap that follows the previous one within TOUCH_DELAY_MS, so a double tap can't
     * start a screen twice. A screen that needs fast taps turns it off with openTouchDelay(false).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchDelay && ev.getAction() == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            if (lastTouchTime != 0 && now - lastTouchTime < TOUCH_DELAY_MS) {
                return true;
            }
            lastTouchTime = now;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void openTouchDelay(boolean open) {
        touchDelay = open;
    }

    /**
     * Screens that keep the link to the vendor server open override this (MainActivity runs the
     * websocket and its heartbeat); the splash overrides it with nothing.
     */
    public void startSocket(boolean ifStartSocket) {
        Logger.log(TAG, "startSocket: " + ifStartSocket);
    }

    public void stopSocket(boolean ifStopSocket) {
        Logger.log(TAG, "stopSocket: " + ifStopSocket);
    }

    /** Logs a tap that the analytics count ("ST" tags). */
    public void clickEventCallBack(String buriedPointInfo) {
        Logger.log("Event tag = " + buriedPointInfo);
    }

    // ---- dialogs ----

    public void showDialog(String message, CommonDialog.CloseListener closeListener) {
        showDialog(null, message, null, closeListener);
    }

    /**
     * A two-button dialog; confirmText replaces the confirm button's text when given. A new
     * dialog replaces the one shown before.
     */
    public void showDialog(String title, String message, String confirmText, CommonDialog.CloseListener closeListener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissDialog();
        commonDialog = new CommonDialog(this, R.style.comDialog);
        commonDialog.setTitleText(title);
        commonDialog.setMessageText(message);
        if (!TextUtils.isEmpty(confirmText)) {
            commonDialog.setConfirmText(confirmText);
        }
        commonDialog.setOnCloseListener(closeListener);
        commonDialog.show();
    }

    public void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    public void showLoadingDialog(String msg) {
        if (!isFinishing()) {
            LoadingDialog.getInstance().show(this, msg);
        }
    }

    public void closeLoadingDialog() {
        LoadingDialog.getInstance().dismiss();
    }

    // ---- permissions ----

    /** Location, which the Bluetooth scale search needs. */
    public void checkPermission() {
        checkPermissions(REQUEST_CODE_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void checkSdCardPermission() {
        checkPermissions(REQUEST_CODE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void checkCameraPermission() {
        checkPermissions(REQUEST_CODE_PERMISSION, Manifest.permission.CAMERA);
    }

    /** Camera and storage together: answered once, by haveAll/noHaveAllPermissionCallBack. */
    public void checkCameraAndWritePermission() {
        checkPermissions(REQUEST_CODE_ALL_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each granted permission is answered at once; the rest are requested together. Storage
     * needs no grant from Android 10 on (apps write their own and shared media files).
     */
    public void checkPermissions(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    havePermissionCallBack(permission);
                }
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (requestCode == REQUEST_CODE_ALL_PERMISSION) {
                haveAllPermissionCallBack();
            }
        } else {
            requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    public boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    havePermissionCallBack(permissions[i]);
                } else {
                    noHavePermissionCallBack(permissions[i]);
                }
            }
        } else if (requestCode == REQUEST_CODE_ALL_PERMISSION) {
            boolean all = grantResults.length == permissions.length;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                haveAllPermissionCallBack();
            } else {
                noHaveAllPermissionCallBack();
            }
        }
    }

    public void havePermissionCallBack(String permission) {
    }

    public void noHavePermissionCallBack(String permission) {
    }

    public void haveAllPermissionCallBack() {
    }

    public void noHaveAllPermissionCallBack() {
    }
}
