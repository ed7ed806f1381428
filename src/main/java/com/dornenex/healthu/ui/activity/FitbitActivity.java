/*
 * Shows a single toggle for the Fitbit link, with its initial state taken from the
 * fit_bit_isChecked preference. Turning it on opens WebViewFitBitActivity and closes this screen.
 * Turning it off sets the toggle back on and shows a confirmation dialog. On confirmation, if an
 * access token and user ID are stored, it posts the token to Fitbit's revoke endpoint with Basic
 * credentials and, on success, clears the three stored preferences and closes.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.lzy.okgo.cache.CacheMode;

import java.io.UnsupportedEncodingException;

import unnamed.ActivityNavigator;
import unnamed.Base64Utils;
import unnamed.CommonDialog;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.PreferenceUtil;
import unnamed.RequestFactory;

public class FitbitActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(com.dornenex.healthu.R.id.tb_goolefit)
    public ToggleButton tbGoolefit;

    @Override
    public void initData() {
        // A key that was never written reads as false, so the toggle starts off on a first visit.
        boolean fitBitIsChecked = (boolean) PreferenceUtil.get(this, "fit_bit_isChecked", false);
        if (fitBitIsChecked) {
            tbGoolefit.setChecked(true);
        } else {
            tbGoolefit.setChecked(false);
        }
    }

    @Override
    public void initEvent() {
        // setChecked fires this listener, so attaching it before initData restored a true state
        // would open the web view straight away.
        tbGoolefit.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(com.dornenex.healthu.R.string.fit_bit));
        ivTitleShare.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_Left})
    public void onClick() {
        ActivityNavigator.finishWithSlideOut(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            Intent intent = new Intent(this, WebViewFitBitActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(com.dornenex.healthu.R.anim.fade_in, com.dornenex.healthu.R.anim.fade_out);
        } else {
            tbGoolefit.setChecked(true);
            // Revocation happens only after the dialog is confirmed.
            showDialog(getString(com.dornenex.healthu.R.string.attestation), new CommonDialog.CloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean view) {
                    // view is the dialog's boolean outcome, and only true proceeds to revoke.
                    if (view) {
                        try {
                            String access_token = (String) PreferenceUtil.get(getApplication(), "fit_bit_access_token", "");
                            // Without a saved token or user ID there is nothing to revoke, so the
                            // dialog closes and no preference changes.
                            if (TextUtils.isEmpty(access_token)) {
                                dialog.dismiss();
                                return;
                            }
                            String userId = (String) PreferenceUtil.get(getApplication(), "fit_bit_user_id", "");
                            if (TextUtils.isEmpty(userId)) {
                                dialog.dismiss();
                                return;
                            }
                            // Basic auth credentials: Base64 of "clientId:clientSecret"
                            String appId = Base64Utils.encodeBase64("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes("UTF-8"));
                            // The token is read from preferences again and sent as the token query
                            // parameter.
                            String url = "https://api.fitbit.com/oauth2/revoke?token=" + PreferenceUtil.get(getApplication(), "fit_bit_access_token", "");
                            RequestFactory.post(url)
                                    .headers("Authorization", "Basic " + appId)
                                    .tag(this)
                                    .cacheKey("fitBitKey")
                                    .cacheMode(CacheMode.DEFAULT)
                                    .execute(new HttpCallback2() {
                                        @Override
                                        public void onSuccess(HttpResponse<String> httpResponse) {
                                            PreferenceUtil.put(getApplication(), "fit_bit_access_token", "");
                                            PreferenceUtil.put(getApplication(), "fit_bit_user_id", "");
                                            PreferenceUtil.put(getApplication(), "fit_bit_isChecked", false);
                                            finish();
                                        }
                                    });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after a confirmed request is queued, after a cancel or after the
                    // encoding exception. The early returns above dismiss the dialog themselves.
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_fitbit;
    }
}
