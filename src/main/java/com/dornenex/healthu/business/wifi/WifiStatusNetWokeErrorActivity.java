/*
 * Shows a network-error screen in the Wi-Fi setup flow. initData collects the pending match type
 * from WifiMatchTypeHolder and the password, SSID, serial number and MAC address from the
 * launching intent. Retry hands the MAC address to WifiConfigActivity through ActivityNavigator2.
 * Like the other status screens, it registers on EventBus in initView and unregisters in
 * onDestroy, and it closes on a bound-success bean or the failure-close string.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator2;
import unnamed.ActivityAnimUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.WifiMatchTypeHolder;
import unnamed.WifiScaleFlow;

public class WifiStatusNetWokeErrorActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.healthu.R.id.tv_retry)
    public TextView tvRetry;

    public Context context;

    /**
     * These defaults are replaced in initData. getStringExtra returns null for an absent extra, so
     * after initData any of the strings may be null.
     */
    public String passWord = "";
    public String ssid = "";
    public String sn = "";
    public String address = "";
    public int matchType = 0;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_wifi_status_network_error;
    }

    @Override
    public void initView() {
        context = WifiStatusNetWokeErrorActivity.this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(com.dornenex.healthu.R.string.diagnose_wifi_status);

        // 设置主题颜色
        ThemeManager.getInstance(context).applyTheme(tvRetry);

    }

    @Override
    public void initData() {
        // The match type comes from the shared holder rather than the intent;
        // WifiStatusTowActivity sets it there before launching configuration.
        matchType = WifiMatchTypeHolder.getMatchType();
        passWord = getIntent().getStringExtra("KEY_MATCH_PASSWORD");
        ssid = getIntent().getStringExtra("KEY_MATCH_SSID");
        sn = getIntent().getStringExtra("KEY_WIFI_SCALE_SN_CODE");
        address = getIntent().getStringExtra("KEY_WIFI_SCALE_MAC_ADDRESS");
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

    /**
     * EventBus消息
     *
     * @param successBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        // Only the CODE_BOUND result closes this screen; other codes leave it open.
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
        // Null or empty strings are ignored. Of the rest, only the failure-close string has an
        // effect here.
        if (action == null || action.isEmpty()) {
            return;
        }
        Logger.debug("onEvent(): action=" + action);
        if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {    // 配置失败，finish
            finish();
        }

    }

    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.tv_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Left:
                ActivityAnimUtils.finishWithAnim(this, com.dornenex.healthu.R.anim.push_left_out_al, com.dornenex.healthu.R.anim.push_bottom_out);
                break;
            case com.dornenex.healthu.R.id.tv_retry:  // Wi-Fi配网失败状态页面  -
                // The intent carries only the MAC address; the target class is given to
                // ActivityNavigator2 separately. If the extra was missing at launch, address is
                // null and is passed on as null.
                Intent intent = new Intent();
                intent.putExtra("KEY_WIFI_SCALE_MAC_ADDRESS", address);
                ActivityNavigator2.startPageWithIntent(WifiStatusNetWokeErrorActivity.this, WifiConfigActivity.class, intent, true);
                break;
        }
    }


}
