/*
 * Report screen with a back arrow, a title and a right-side icon. Both report entries open an
 * email to the same support address: one holds only the device information from BodyScaleUtils,
 * and the other holds two localized paragraphs followed by that device information. The right icon
 * opens the Wi-Fi FAQ selection screen. Views and click handlers are wired by
 * ReportActivity_ViewBinding.
 */
package com.dornenex.healthu.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.wifi.WifiFaqSelectActivity;

import unnamed.ActivityNavigator;
import unnamed.BodyScaleUtils;
import unnamed.EmailUtil;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.iv_Left)
    public ImageView mLeft;

    @BindView(R.id.tv_title)
    public TextView mTitle;

    @BindView(R.id.iv_title_share)
    public ImageView mRight;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.report_main_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // The back arrow gets its listener here rather than through an OnClick binding.
        mLeft.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initView() {
        mLeft.setVisibility(View.VISIBLE);
        // The right icon is made visible with the issues image, and its clicks reach onRightClick
        // through the binding.
        mRight.setVisibility(View.VISIBLE);
        mRight.setImageResource(com.dornenex.healthu.R.mipmap.report_ic_issues);
        mTitle.setText(com.dornenex.healthu.R.string.report_title);
    }

    @OnClick(com.dornenex.healthu.R.id.report_id_mail)
    public void onReportMailClick(View view){
        EmailUtil.sendEmail(this, "support@mail.example", BodyScaleUtils.buildDeviceInfoText(this));
    }

    @OnClick(com.dornenex.healthu.R.id.report_id_text)
    public void onReportTextClick(View view){
        EmailUtil.sendEmail(this, "support@mail.example", getTextInfo());
    }

    private String getTextInfo() {
        // The body is text 1, then three CRLF breaks, then text 2, then six CRLF breaks, then the
        // device info text.
        String str = getString(com.dornenex.healthu.R.string.report_mail_text_1)
                +  "\r\n" + "\r\n" + "\r\n"
                +  getString(com.dornenex.healthu.R.string.report_mail_text_2)
                + "\r\n" + "\r\n" + "\r\n"
                + "\r\n" + "\r\n" + "\r\n"
                + BodyScaleUtils.buildDeviceInfoText(this);
        return str;
    }

    @OnClick(R.id.iv_title_share)
    public void onRightClick(View view){
        ActivityNavigator.startActivityWithSlide(this, WifiFaqSelectActivity.class, false);
    }
}
