/*
 * Screen that shows a privacy or help page from the app's bundled assets in a web view, choosing
 * the page and title from the device locale and a launch flag. The fields are filled by annotation
 * binding from the layout returned by getLayoutId. initData sets up the web view and title, and
 * the back arrow closes the screen with a slide-out.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.protocol.MyWebView;

import java.util.Locale;

import unnamed.ActivityNavigator;

public class PrivacyActivity extends BaseActivity {
    @BindView(com.dornenex.healthu.R.id.webViewPrivacy)
    public MyWebView webViewPrivacy;
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_privacy;
    }

    @Override
    public void initView() {
        // Only the back arrow is made visible here; its click is wired by the OnClick handler
        // below.
        iv_Left.setVisibility(View.VISIBLE);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        webViewPrivacy.setWebChromeClient(new WebChromeClient());
        webViewPrivacy.setWebViewClient(new WebViewClient());
        // JavaScript is enabled before any loadUrl call, so scripts in the bundled pages can run.
        webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        Locale locale = this.getResources().getConfiguration().locale;
        // Default title, replaced only in the Chinese user-agreement branch.
        tvTitle.setText(getString(com.dornenex.healthu.R.string.my_app_name) + getString(com.dornenex.healthu.R.string.privacy_));
        // Languages are tested with contains, in this order: zh, ja, ar, ko, and otherwise
        // English. For example, a zh_TW device without the extra loads help_tw.html, while a
        // French device loads help_en.html.
        if (locale.getLanguage().contains("zh")) {
            // Read from the launching intent and false when absent; it is consulted only for
            // Chinese locales.
            boolean isUserAgree = getIntent().getBooleanExtra("isUserAgree",false);
            if (isUserAgree){
                webViewPrivacy.loadUrl("file:///android_asset/HealthUPriavcyIndex_zh_avocado_user.html");
                tvTitle.setText(getString(com.dornenex.healthu.R.string.my_app_name) + getString(com.dornenex.healthu.R.string.User_Privacy_Policy));

            }else {
                // Taiwan and Hong Kong share one page, and other Chinese regions get the HealthU
                // Chinese page.
                if (locale.getCountry().contains("TW") || locale.getCountry().contains("HK")) {
                    webViewPrivacy.loadUrl("file:///android_asset/help_tw.html");
                } else {
                    webViewPrivacy.loadUrl("file:///android_asset/HealthUPriavcyIndex_zh.html");
                }
            }

        } else if (locale.getLanguage().contains("ja")) {
            webViewPrivacy.loadUrl("file:///android_asset/help_ja.html");
        } else if (locale.getLanguage().contains("ar")) {
            webViewPrivacy.loadUrl("file:///android_asset/help_ar.html");
        } else if (locale.getLanguage().contains("ko")) {
            webViewPrivacy.loadUrl("file:///android_asset/help_ko.html");
        } else {
            webViewPrivacy.loadUrl("file:///android_asset/help_en.html");
        }
    }


    /**
     * Reached through the debounced listener set up in the binding class.
     */
    @OnClick(R.id.iv_Left)
    public void onViewClicked() {
        ActivityNavigator.finishWithSlideOut(PrivacyActivity.this);

    }
}
