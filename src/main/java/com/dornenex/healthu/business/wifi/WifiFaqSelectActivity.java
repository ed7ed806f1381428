/*
 * A chooser between two help screens. Each of its two rows opens one FAQ page with a slide, and
 * the back arrow closes this page with a slide-out. The page loads nothing, so initData and
 * initEvent stay empty.
 */
package com.dornenex.healthu.business.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.ui.activity.CommonIssueActivity;

import unnamed.ActivityNavigator;

/** Common questions: the Bluetooth scale's (CommonIssueActivity) or the Wi-Fi scale's (WifiFaqActivity). */
public class WifiFaqSelectActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_faq_select;
    }

    @Override
    public void initView() {
        // The back arrow and title come from the shared title bar, whose ids live in the gplus R
        // class, and the arrow is made visible here.
        ImageView ivBack = findViewById(com.dornenex.gplus.R.id.iv_Left);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> ActivityNavigator.finishWithSlideOut(this));
        ((TextView) findViewById(com.dornenex.gplus.R.id.tv_title)).setText(R.string.commonIssue);
        findViewById(R.id.tv_faq_ble_scale).setOnClickListener(v ->
                ActivityNavigator.startActivityWithSlide(this, CommonIssueActivity.class, false));
        findViewById(R.id.tv_faq_wifi_scale).setOnClickListener(v ->
                ActivityNavigator.startActivityWithSlide(this, WifiFaqActivity.class, false));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
