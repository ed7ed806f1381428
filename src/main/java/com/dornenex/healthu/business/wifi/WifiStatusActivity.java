/*
 * Shows a Wi-Fi status screen with three actions: go back, phone customer service, or open
 * WifiScanCodeActivity to scan a code. On API 23 and above, the scan action first goes through the
 * base class's camera-permission check. That check reports back through havePermissionCallBack,
 * which opens the scanner, or through noHavePermissionCallBack, which explains how to grant the
 * permission. The screen registers itself on the default EventBus in initView and unregisters in
 * onDestroy. While registered, it closes when a bound-success bean or the failure-close string
 * arrives, and it composes a support email when asked to.
 */
package com.dornenex.healthu.business.wifi;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityAnimUtils;
import unnamed.BodyScaleUtils;
import unnamed.CommonDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.LocationUtil;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.WifiScaleFlow;

public class WifiStatusActivity extends BaseActivity  {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.healthu.R.id.ll_call_service)
    public LinearLayout llCallService;
    @BindView(com.dornenex.healthu.R.id.ll_scan_code)
    public LinearLayout llScanCode;


    public int cause;
    public Context context, appContext;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_wifi_status;
    }

    @Override
    public void initView() {
        // context is set before registering because onEvent(String) reads resources through it
        // once events can be delivered.
        context = WifiStatusActivity.this;
        appContext = getApplicationContext();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // initView runs again on an already registered instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(com.dornenex.healthu.R.string.diagnose_wifi_status);

        // 设置主题
        ThemeManager.getInstance(context).applyTheme(llScanCode);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * The base class calls this with a granted permission. Only the camera permission leads
     * anywhere, and it opens the scan screen.
     */
    @Override
    public void havePermissionCallBack(String permission) {
        if (permission.equals(Manifest.permission.CAMERA)) {   //相机权限
            SartScanCode();
        }
    }

    /**
     * Below API 23 this does nothing. On 23 and above, the dialog with a settings button appears
     * when no rationale is due, or when a rationale is due on API 31 and above. A rationale on API
     * 23 to 30 gives only a toast; for example, API 30 with the rationale flag true gives just the
     * toast.
     */
    @Override
    public void noHavePermissionCallBack(String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                if (Build.VERSION.SDK_INT >= 31) {
                    showDialog(getString(com.dornenex.healthu.R.string.turnOnCameralimit), getString(com.dornenex.healthu.R.string.opentheCamerapermissiontousethesoftwarenormally), getString(com.dornenex.healthu.R.string.setting), new CommonDialog.CloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Confirming sends the user to the system settings to grant the
                                // camera permission; cancelling leaves only a reminder toast.
                                LocationUtil.openSettings(WifiStatusActivity.this);
                            } else {
                                ToastUtils.showShortText(WifiStatusActivity.this, getString(com.dornenex.healthu.R.string.promptUserCameraPermission));
                            }
                            // The dialog is dismissed on both paths, so neither choice leaves it
                            // open.
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.showShortText(this, getString(com.dornenex.healthu.R.string.promptUserCameraPermission));
                }
            } else {
                // With no rationale due, the same settings dialog is offered, whatever the API
                // level.
                showDialog(getString(com.dornenex.healthu.R.string.turnOnCameralimit), getString(com.dornenex.healthu.R.string.opentheCamerapermissiontousethesoftwarenormally), getString(com.dornenex.healthu.R.string.setting), new CommonDialog.CloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            LocationUtil.openSettings(WifiStatusActivity.this);
                        } else {
                            ToastUtils.showShortText(WifiStatusActivity.this, getString(com.dornenex.healthu.R.string.promptUserCameraPermission));
                        }
                        dialog.dismiss();
                    }
                });
            }
        }

    }

    /**
     * Starts the scanner without finishing this screen, so it stays in the back stack and stays
     * subscribed for the success and failure events.
     */
    private void SartScanCode() {
        Intent re = new Intent(WifiStatusActivity.this, WifiScanCodeActivity.class);
        startActivity(re);
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Wifi配置成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        // Only a bean whose code equals WifiScaleFlow.CODE_BOUND closes the screen; null beans and
        // other codes are ignored.
        if (successBean != null) {
            if (successBean.getCode() == WifiScaleFlow.CODE_BOUND) {   // wifi配网成功
                Logger.debug("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
                finish();
            }
        }
    }

    /**
     * Click dispatch for the three views wired up by WifiStatusActivity_ViewBinding.
     */
    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.ll_call_service, com.dornenex.healthu.R.id.ll_scan_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Left:
                // Back closes the screen with the exit animations instead of the default
                // transition.
                ActivityAnimUtils.finishWithAnim(this, com.dornenex.healthu.R.anim.push_left_out_al, com.dornenex.healthu.R.anim.push_bottom_out);
                break;
            case com.dornenex.healthu.R.id.ll_call_service:
                BodyScaleUtils.callServicePhone(this);
                break;
            case com.dornenex.healthu.R.id.ll_scan_code:
                // Before API 23, permissions are granted at install time, so the scanner opens
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    checkCameraPermission();
                } else {
                    SartScanCode();
                }
                break;
        }
    }


    /**
     * EventBus消息
     *
     * @param action
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        // Null or empty action strings are dropped before logging.
        if (action == null || action.isEmpty()) {
            return;
        }
        Logger.debug("onEvent(): action=" + action);

        // An ACTION_SEND intent typed message/rfc822 makes the chooser list email apps. The intent
        // is filled with the service recipient, a localized subject and device info from
        // BodyScaleUtils as the body.
        if (action.equals("EVENTBUS_MSG_WIFI_EMAIL_SERVICE")) { // 电子邮件服务
            Uri uri = Uri.parse("mailto:service@mail.example");
            Intent it = new Intent(Intent.ACTION_SEND, uri);
            it.setType("message/rfc822");
            it.putExtra(Intent.EXTRA_EMAIL, new String[]{"service@mail.example"});
            it.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(com.dornenex.healthu.R.string.fromHealthU));
            String text = BodyScaleUtils.buildDeviceInfoText(context);
            it.putExtra(Intent.EXTRA_TEXT, text);
            // FLAG_ACTIVITY_NEW_TASK lets the send intent start even from a context without a task
            // of its own.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(it, context.getResources().getString(com.dornenex.healthu.R.string.selectEmailApp)));
        } else if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {    // 配置失败，finish
            finish();
        }
    }

}
