package com.dornenex.healthu.business.wifi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;
import unnamed.WifiMatchTypeHolder;

/**
 * Smart-link setup (match type 0): the user puts the scale into network mode, then the scale is
 * put onto the Wi-Fi named by the extras in WifiAdaptingActivity.
 */
public class WifiScaleAdaptNetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_scale_adapt_net;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(com.dornenex.gplus.R.id.iv_Left);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> ActivityNavigator.finishWithSlideOut(this));
        ((TextView) findViewById(com.dornenex.gplus.R.id.tv_title)).setText(R.string.devices_adapt_net_title);
        findViewById(R.id.tv_adapt_net_next).setOnClickListener(v -> {
            WifiMatchTypeHolder.setMatchType(0);
            Intent intent = new Intent(this, WifiAdaptingActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
