/*
 * Shows a Fitbit OAuth authorization page in a WebView and captures the token that the service
 * returns through a redirect. initView configures the WebView settings, and initData loads the
 * authorize address and installs a WebViewClient that watches navigations for the redirect host.
 * When that redirect arrives, its fragment parameters are parsed and the token, user id and
 * computed expiry time are saved to preferences. On success the screen finishes. onDestroy tears
 * the WebView down, and the back arrow closes the screen with a fade.
 */
package com.dornenex.healthu.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.PreferenceUtil;

public class WebViewFitBitActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(com.dornenex.healthu.R.id.webView)
    public WebView webView;

    /**
     * Taken from the WebView in initView; null until then.
     */
    public WebSettings webSettings;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_webview_fit_bit;
    }

    @Override
    public void initData() {
        webView.loadUrl("https://www.fitbit.com/oauth2/authorize?response_type=token&client_id=YOUR_FITBIT_CLIENT_ID&redirect_uri=https%3A%2F%2Fwww.vendor.example%2Fauth2%2Findex.html&scope=activity%20heartrate%20location%20nutrition%20profile%20settings%20sleep%20social%20weight&expires_in=31536000");
        Logger.log("Constant.FIT_BIT:https://www.fitbit.com/oauth2/authorize?response_type=token&client_id=YOUR_FITBIT_CLIENT_ID&redirect_uri=https%3A%2F%2Fwww.vendor.example%2Fauth2%2Findex.html&scope=activity%20heartrate%20location%20nutrition%20profile%20settings%20sleep%20social%20weight&expires_in=31536000");
        webViewClient();
    }

    @Override
    public void initView() {
        webSettings = webView.getSettings();
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(com.dornenex.healthu.R.string.fit_bit));
        //JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // clearCache(true) also removes disk-cached files, and clearHistory drops back-navigation
        // entries, so no cached copy of the pages is reused.
        webView.clearCache(true);
        webView.clearHistory();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode exists from API 21, and 0 is the platform constant that lets
            // https pages load http resources.
            webSettings.setMixedContentMode(0);
        }
    }

    @Override
    public void initEvent() {

    }

    private void webViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 父类接收证书错误--默认实现cancel
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The fragment carries the access token, so it is left out of the log
                int fragmentStart = url.indexOf("#");
                Logger.log("url:" + (fragmentStart >= 0 ? url.substring(0, fragmentStart) : url));
                // The prefix is tested as written and in its lower- and upper-case forms. Any
                // other address falls through to default loading.
                if (url.startsWith("https://www.vendor.example") || url.startsWith("https://www.vendor.example".toLowerCase())
                        || url.startsWith("https://www.vendor.example".toUpperCase())) {
                    Map<String, String> map = new HashMap<>();
                    // Parameters are read from the fragment after '#'. A redirect without one is
                    // treated as a failed authorization.
                    if (url.indexOf("#") > 0) {
                        String str = url.substring(url.indexOf("#") + 1);
                        String[] strArr = str.split("&");
                        for (String s : strArr) {
                            String[] strM = s.split("=");
                            // Keys are lower-cased and values kept as sent, and a repeated key
                            // keeps its last value. For example,
                            // access_token=abc&user_id=U1&expires_in=3600 gives three entries.
                            map.put(strM[0].toLowerCase(), strM[1]);
                        }

                        if (map.size() > 0) {
                            String accessToken = map.get("access_token");
                            String userId = map.get("user_id");

                            // Success needs both a non-empty token and a non-empty user id.
                            // Otherwise the flag is set to false, a failure toast shows and the
                            // screen stays open.
                            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId)) {
                                PreferenceUtil.put(getApplication(), "fit_bit_access_token", map.get("access_token"));
                                PreferenceUtil.put(getApplication(), "fit_bit_user_id", map.get("user_id"));

                                try {
                                    // expires_in arrives in seconds and is stored as an absolute
                                    // time in milliseconds: 3600 gives now + 3,600,000. A missing
                                    // or non-numeric value makes parseLong throw, the catch skips
                                    // the write, and any previously stored expiry remains.
                                    long expiresIn = Long.parseLong(map.get("expires_in")) * 1000L;
                                    long validTime = System.currentTimeMillis() + expiresIn;
                                    PreferenceUtil.put(getApplication(), "expires_in", validTime);
                                } catch (Exception e) {
                                }
                                // The checked flag turns true only after both credentials are
                                // stored.
                                PreferenceUtil.put(getApplication(), "fit_bit_isChecked", Boolean.TRUE);
                                ToastUtils.showLongText(getApplication(), getString(com.dornenex.healthu.R.string.success));
                                finishTo();
                            } else {
                                PreferenceUtil.put(getApplication(), "fit_bit_isChecked", Boolean.FALSE);
                                ToastUtils.showLongText(getApplication(), getString(com.dornenex.healthu.R.string.failed));
                            }
                        } else {
                            PreferenceUtil.put(getApplication(), "fit_bit_isChecked", Boolean.FALSE);
                            ToastUtils.showLongText(getApplication(), getString(com.dornenex.healthu.R.string.failed));
                        }
                    } else {
                        PreferenceUtil.put(getApplication(), "fit_bit_isChecked", Boolean.FALSE);
                        ToastUtils.showLongText(getApplication(), getString(com.dornenex.healthu.R.string.failed));
                    }
                    // Returning true keeps the WebView from loading the redirect address itself,
                    // on success and on failure alike.
                    return true;
                }
                // Addresses outside the redirect host get the default handling, which lets the
                // WebView load them.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The page is replaced with empty content and the view is removed from its parent
            // before destroy(), since a WebView should be detached before it is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Both the back arrow and a successful authorization close the screen here, so the fade
     * transition applies each time.
     */
    private void finishTo() {
        finish();
        overridePendingTransition(com.dornenex.healthu.R.anim.fade_in, com.dornenex.healthu.R.anim.fade_out);
    }

    @OnClick(R.id.iv_Left)
    public void onViewClicked() {
        finishTo();
    }
}
