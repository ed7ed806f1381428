/*
 * A WebView that applies one fixed set of settings and a navigation client in both constructors,
 * and reports its scroll changes to one optional listener. Links followed inside a page load back
 * into this same view.
 */
package com.dornenex.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView extends WebView {

    /**
     * Returning true after loadUrl tells WebView that the navigation was handled here, so every
     * link opens in this view.
     */
    public WebViewClient viewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(viewClient);
        configureSettings();
        this.setClickable(true);
    }

    public MyWebView(Context context) {
        super(context);
        super.setWebViewClient(viewClient);
        configureSettings();
        this.setClickable(true);
        setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        // Zoom works by gesture only: the built-in controls are on but their on-screen buttons are
        // hidden. Wide viewport plus overview mode fit the page to the view width.
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false); //隐藏缩放控件
        //扩大比例的缩放
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(true);
        // This is a static, process-wide switch, so it affects every WebView in the app, not only
        // this one.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    public interface OnCustomScrollChangeListener {
        void onScrolled(int left, int top, int oldLeft, int oldTop);
    }

    /**
     * Passes each scroll change on to the listener, if one is set, after the superclass has
     * handled it.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l,t,oldl,oldt);
        }
    }

    public OnCustomScrollChangeListener scrollListener;

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.scrollListener = listener;
    }
}
