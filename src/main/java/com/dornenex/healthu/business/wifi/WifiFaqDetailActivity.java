/*
 * Shows one FAQ answer, whose string resource ID arrives as an Intent extra from the question
 * list, with a back icon that finishes the screen with a slide-out.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;

public class WifiFaqDetailActivity extends BaseActivity {
    public Context context;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_wifi_faq_detail;
    }

    @Override
    public void initView() {
        context = this;

        // The back icon ID comes from the imported com.dornenex.gplus R class, while the layout
        // and the answer view use the healthu R class.
        ImageView ivBack = (ImageView) findViewById(R.id.iv_Left);
        if (ivBack != null) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.finishWithSlideOut(WifiFaqDetailActivity.this);
                }
            });
        }

        // 0 is the default when the extra is missing and is never a valid resource ID, so the
        // answer view then keeps its layout text.
        int answerStringId = getIntent().getIntExtra("KEY_WIFI_FAQ_ANSWER_ID", 0);
        if (answerStringId != 0) {
            String answerString = getString(answerStringId);
            TextView tvAnswer = (TextView) findViewById(com.dornenex.healthu.R.id.tvWifiFaqDetail);
            if (tvAnswer != null) {
                tvAnswer.setText(answerString);
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
