/*
 * A static guide page whose only actions close it with a slide-out, whether from the back arrow or
 * the OK button. It loads no data.
 */
package com.dornenex.healthu.business.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;

/** The beginner's guide to weighing on a Wi-Fi scale, opened from the setup success page. */
public class WifiNewerGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_newer_guide;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(com.dornenex.gplus.R.id.iv_Left);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> ActivityNavigator.finishWithSlideOut(this));
        ((TextView) findViewById(com.dornenex.gplus.R.id.tv_title)).setText(R.string.devices_newer_guide_title);
        // OK does the same as back, so finishing the guide returns to the page that opened it.
        findViewById(R.id.tv_newer_guide_ok).setOnClickListener(v -> ActivityNavigator.finishWithSlideOut(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
