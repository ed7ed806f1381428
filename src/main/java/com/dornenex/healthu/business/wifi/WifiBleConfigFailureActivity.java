/*
 * Shows the screen for a failed Wi-Fi setup of a scale, with an optional error message from the
 * launching intent, and sends the user on to retry, cancel or contact service. It registers with
 * the default EventBus in initView and unregisters in onDestroy, so both onEvent handlers get
 * events on the main thread only while the screen exists. A WifiAdaptSuccessBean carrying
 * CODE_BOUND, or the close string event, finishes the screen. The email-service string event opens
 * a mail chooser instead. Retry sends devices stored with protocol type 3 to the hotspot
 * activation screen and all others back to WifiConfigActivity.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeviceInfoDbHelper;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BodyScaleUtils;
import unnamed.ThemeManager;
import unnamed.WifiScaleFlow;

public class WifiBleConfigFailureActivity extends BaseActivity {
    /**
     * Intent extra key that initView reads for the error text, so launching code can put the
     * message under the same key.
     */
    public static String errorMsg = "errorMsg";
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.config_wifi_fail_id_msg)
    public TextView config_wifi_fail_id_msg;
    @BindView(R.id.tv_retry)
    public TextView tvRetry;
    @BindView(R.id.ll_service)
    public LinearLayout llService;
    /**
     * Both are taken from intent extras. sn may be null or empty, and then retry goes straight to
     * the older configuration flow.
     */
    public String sn, ssid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_ble_config_failure;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so this check guards against
        // initView running while the screen is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sn = getIntent().getStringExtra("KEY_WIFI_SCALE_SN_CODE");
        ssid = getIntent().getStringExtra("KEY_WIFI_SCALE_SSID");
        String errorMsgStr = getIntent().getStringExtra(errorMsg);
        tvTitle.setText(R.string.wifi_adapting_failed_title);
        // A missing or empty message keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(errorMsgStr)) config_wifi_fail_id_msg.setText(errorMsgStr);
        ThemeManager.getInstance(context).applyTheme(tvRetry);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops any further events from reaching a screen that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        //WiFi模块适配成功后关闭此页面
        if (successBean != null) {
            int code = successBean.getCode();
            // Beans with any other code are ignored and the page stays open.
            if (code == WifiScaleFlow.CODE_BOUND) {
                Logger.d("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());

                finish();
            }

        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_retry, R.id.iv_Left, R.id.ll_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                if (!TextUtils.isEmpty(sn)) {
                    // The device is looked up by serial number. If no device is found, or its
                    // protocol type is anything other than 3, control falls through to
                    // oldWifiScale. For example, a stored device with type 3 opens hotspot
                    // activation with that device's address.
                    DeviceInfo info = DeviceInfoDbHelper.getInstance().queryDeviceBySn(sn);
                    if (info != null && info.getProtocolType() == 3) {
                        startActivity(WifiActivateHotspotActivity.Companion.createIntent(this, info.getAddress()));
                        finish();
                        // Returning here keeps oldWifiScale from also running after the hotspot
                        // screen has been started.
                        return;
                    }
                }
                oldWifiScale();
                break;
            case R.id.iv_Left:
            case R.id.tv_cancel:
                // The back arrow and cancel share the same slide-out close.
                ActivityNavigator.finishWithSlideOut(this);
                break;
            case R.id.ll_service:
                BodyScaleUtils.callServicePhone(this);
                break;
        }
    }

    /**
     * Brings an existing WifiConfigActivity to the front instead of stacking a new one. It then
     * closes any open hotspot activation screens and finally this one. The transition is
     * overridden right after startActivity so the custom animation applies to this switch.
     */
    private void oldWifiScale() {
        Intent intent2 = new Intent(WifiBleConfigFailureActivity.this, WifiConfigActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果存在则跳到最上面的页面
        startActivity(intent2);
        ActivityStack.finishActivities(WifiActivateHotspotActivity.class);
        overridePendingTransition(R.anim.push_left_out_al, R.anim.push_bottom_out);
        ActivityStack.finishActivity(WifiBleConfigFailureActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        // Null or empty strings are ignored. Strings that match neither action are only logged.
        if (action != null && !action.isEmpty()) {
            Logger.d("onEvent(): action=" + action);
            if (action.equals("EVENTBUS_MSG_WIFI_EMAIL_SERVICE")) { //邮箱服务
                Uri uri = Uri.parse("mailto:service@mail.example");

                String[] email = {"service@mail.example"};

                Intent intent = new Intent(Intent.ACTION_SEND, uri);

                // The rfc822 type limits the chooser to apps that handle mail messages.
                intent.setType("message/rfc822"); // 设置邮件格式

                intent.putExtra(Intent.EXTRA_EMAIL, email);
                // 主题
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.fromHealthU));
                // 正文
                intent.putExtra(Intent.EXTRA_TEXT, BodyScaleUtils.buildDeviceInfoText(context));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // 调用系统的邮件系统
                startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.selectEmailApp)));
            } else if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
                //关闭failure页面
                finish();
            }
        }
    }

}
