/*
 * Lists nine common Wi-Fi setup questions; tapping one opens WifiFaqDetailActivity with the string
 * resource ID of its answer, which that screen looks up and shows. The back text finishes the
 * screen with a slide-out, and the title is set to the common-issue string.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;

public class WifiFaqActivity extends BaseActivity {
    /**
     * Set in initView and used as the source of the detail Intents.
     */
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_faq;
    }

    @Override
    public void initView() {
        context = this;

        TextView tvLoginBack = (TextView) findViewById(R.id.tv_loginBack);
        if(tvLoginBack != null) {
            tvLoginBack.setVisibility(View.VISIBLE);
            // With its text cleared the back control has no label, but its click still finishes
            // the screen with a slide-out.
            tvLoginBack.setText("");
            tvLoginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.finishWithSlideOut(WifiFaqActivity.this);
                }
            });
        }
        // This title ID comes from the com.dornenex.gplus resource class, unlike the other views here.
        TextView tvTitle = (TextView) findViewById(com.dornenex.gplus.R.id.tv_title);
        if(tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.commonIssue));
        }
        // Each of the nine question views maps to the answer string with the same number; a view
        // missing from the layout fails its null check and gets no listener.
        TextView tvQuestion1 = (TextView) findViewById(R.id.tv_issue_1);
        if(tvQuestion1 != null) {
            tvQuestion1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a1);
                }
            });
        }
        TextView tvQuestion2 = (TextView) findViewById(R.id.tv_issue_2);
        if(tvQuestion2 != null) {
            tvQuestion2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a2);
                }
            });
        }
        TextView tvQuestion3 = (TextView) findViewById(R.id.tv_issue_3);
        if(tvQuestion3 != null) {
            tvQuestion3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a3);
                }
            });
        }
        TextView tvQuestion4 = (TextView) findViewById(R.id.tv_issue_4);
        if(tvQuestion4 != null) {
            tvQuestion4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a4);
                }
            });
        }
        TextView tvQuestion5 = (TextView) findViewById(R.id.tv_issue_5);
        if(tvQuestion5 != null) {
            tvQuestion5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a5);
                }
            });
        }
        TextView tvQuestion6 = (TextView) findViewById(R.id.tv_issue_6);
        if(tvQuestion6 != null) {
            tvQuestion6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a6);
                }
            });
        }
        TextView tvQuestion7 = (TextView) findViewById(R.id.tv_issue_7);
        if(tvQuestion7 != null) {
            tvQuestion7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a7);
                }
            });
        }
        TextView tvQuestion8 = (TextView) findViewById(R.id.tv_issue_8);
        if(tvQuestion8 != null) {
            tvQuestion8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a8);
                }
            });
        }
        TextView tvQuestion9 = (TextView) findViewById(R.id.tv_issue_9);
        if(tvQuestion9 != null) {
            tvQuestion9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiFaqDetailActivity(R.string.wifi_faq_a9);
                }
            });
        }
    }

    /**
     * Nothing to wire or load here; all setup happens in initView.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Passes the answer as a resource ID rather than text, so the detail screen looks up the
     * string itself; the push-left animations replace the default transition right after the
     * start.
     */
    private void startWifiFaqDetailActivity(int stringId){
        Intent intent = new Intent(context, WifiFaqDetailActivity.class);
        intent.putExtra("KEY_WIFI_FAQ_ANSWER_ID", stringId);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
