/*
 * Shows a Wi-Fi diagnosis screen with four actions: back, retry setup, restart setup with match
 * type 0, and a service call. Both setup actions open WifiConfigActivity and then finish this
 * screen, so only one of them runs per visit. The serial number read in initView is forwarded only
 * by the match-type action. The screen registers on EventBus in initView and unregisters in
 * onDestroy. It closes on a bound-success bean or the failure-close string, and it can compose a
 * support email.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.WifiMatchTypeHolder;
import unnamed.WifiScaleFlow;

public class WifiStatusTowActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.healthu.R.id.tv_retry)
    public TextView tvRetry;
    @BindView(com.dornenex.healthu.R.id.tv_model)
    public TextView tvModel;
    @BindView(com.dornenex.healthu.R.id.ll_service)
    public LinearLayout llService;


    public Context context;
    public String sn;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_wifi_unlight_and_ficking;
    }

    @Override
    public void initView() {
        context = WifiStatusTowActivity.this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read once here. It is null when the launcher did not supply the extra, and it is
        // forwarded unchanged.
        sn = getIntent().getStringExtra("KEY_WIFI_SCALE_SN_CODE");

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(com.dornenex.healthu.R.string.diagnose_wifi_status);

        // 设置主题
        ThemeManager.getInstance(context).applyTheme(tvRetry);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.tv_retry, com.dornenex.healthu.R.id.tv_model, com.dornenex.healthu.R.id.ll_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Left:
                // The screen finishes first, and the transition override then replaces the default
                // exit animation.
                ActivityAnimUtils.finishActivity(this);
                overridePendingTransition(com.dornenex.healthu.R.anim.push_left_out_al, com.dornenex.healthu.R.anim.push_bottom_out);
                break;
            case com.dornenex.healthu.R.id.tv_retry:
                // Retry starts configuration with no extras and leaves the holder untouched,
                // unlike the match-type action below.
                Intent re = new Intent(WifiStatusTowActivity.this, WifiConfigActivity.class);
                startActivity(re);
                // Called right after startActivity, so the animations apply to the switch into the
                // new screen.
                overridePendingTransition(com.dornenex.healthu.R.anim.push_bottom_in, com.dornenex.healthu.R.anim.push_left_out_al);
                ActivityAnimUtils.finishActivity(this);
                break;
            case com.dornenex.healthu.R.id.tv_model:
                Intent intent = new Intent(this, WifiConfigActivity.class);
                // The match type is written to both the intent and WifiMatchTypeHolder, because
                // WifiStatusNetWokeErrorActivity.initData reads it from the holder.
                intent.putExtra("KEY_MATCH_TYPE", 0);
                WifiMatchTypeHolder.setMatchType(0);
                intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn);
                startActivity(intent);
                overridePendingTransition(com.dornenex.healthu.R.anim.push_bottom_in, com.dornenex.healthu.R.anim.push_left_out_al);
                ActivityAnimUtils.finishActivity(this);
                break;
            case com.dornenex.healthu.R.id.ll_service:
                BodyScaleUtils.callServicePhone(this);
                break;
        }
    }


    /**
     * EventBus消息
     *
     * @param successBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        // Only a bean with code WifiScaleFlow.CODE_BOUND closes the screen.
        if (successBean != null) {
            if (successBean.getCode() == WifiScaleFlow.CODE_BOUND) {   // wifi配网成功
                Logger.debug("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
                finish();
            }
        }
    }

    /**
     * EventBus消息
     *
     * @param action
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        // Null or empty actions are skipped before logging and matching.
        if (action == null || action.isEmpty()) {
            return;
        }
        Logger.debug("onEvent(): action=" + action);

        // Builds an email intent typed message/rfc822 so the chooser offers mail apps. It carries
        // the service recipient, a localized subject and a device-info body from BodyScaleUtils.
        if (action.equals("EVENTBUS_MSG_WIFI_EMAIL_SERVICE")) { // 电子邮件服务
            Uri uri = Uri.parse("mailto:service@mail.example");
            Intent it = new Intent(Intent.ACTION_SEND, uri);
            it.setType("message/rfc822");
            it.putExtra(Intent.EXTRA_EMAIL, new String[]{"service@mail.example"});
            it.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(com.dornenex.healthu.R.string.fromHealthU));
            String text = BodyScaleUtils.buildDeviceInfoText(context);
            it.putExtra(Intent.EXTRA_TEXT, text);
            // Needed so the send intent can start even from a context without a task of its own.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(it, context.getResources().getString(com.dornenex.healthu.R.string.selectEmailApp)));
        } else if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {    // 配置失败，finish
            finish();
        }

    }

}
