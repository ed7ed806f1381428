/*
 * Shows a bundled HTML help page for the watch in a WebView and fills its text from string
 * resources. initData sets up the WebView, installs the chrome and page clients, loads the asset
 * page, then hides the zoom buttons. When the page finishes loading, the page client calls getTag,
 * which runs a script function in the page with three localized strings. Script alerts are
 * swallowed by the chrome client, and the back arrow closes the screen.
 */
package com.dornenex.healthu.business.watch.introduce;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.ActivityNavigator;
import unnamed.UserPrefs;

public class ScanWatchIntroduceActivity extends BaseActivity {
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(com.dornenex.healthu.R.id.webView)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_scan_watch_troduce;
    }

    @Override
    public void initView() {

    }

    @Override
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void initData() {

        iv_Left.setVisibility(View.VISIBLE);
        settingManager = UserPrefs.instanceFor(this);
        tv_title.setText(getString(com.dornenex.healthu.R.string.how_to_user));

        // Script must be enabled before loading, because getTag later calls a function defined by
        // the page through a javascript: URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The argument is a percentage, so 200 opens the page at twice its normal scale.
        webView.setInitialScale(200);
        webView.setWebChromeClient(new JsAlertChromeClient());
        webView.setWebViewClient(webViewClient);

        LoadHtml();

        // Build.VERSION.SDK is the API level as a string, so a device on level 24 parses to 24 and
        // takes the first branch. That branch reaches setDisplayZoomControls through reflection,
        // while the older path swaps a hidden zoom controller into the WebView itself.
        if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
            setZoomControlGoneX(webView.getSettings(), new Object[]{false});
        } else {
            setZoomControlGone(webView);
        }
    }

    @Override
    public void initEvent() {

    }

    private void LoadHtml() {
        //        加载assets下的Html文件
        webView.loadUrl("file:///android_asset/watch/prob1.html");
    }

    /**
     * Cancelling the result and returning true tells the WebView the alert was handled, so no
     * dialog appears and the page's alert call returns as if dismissed.
     */
    public class JsAlertChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            /**
             * 这里就可以对alert进行处理了
             *
             * 这里可以取消JS的alert弹框
             * */
            result.cancel();
            return true;
        }
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page's setItemMsg function exists only after the page has loaded, so the
            // localized text is pushed here rather than right after loadUrl.
            getTag();
        }

        // 此方法主要对Https请求的一个错误监听
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops any load that meets a certificate error instead of
            // letting it proceed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private void getTag() {
        // webView is set to null when the view binding is unbound, so a late page callback returns
        // here without touching it.
        if (webView == null)
            return;
        // Each string gets a quote and a space on both sides. With texts A, B and C the URL
        // becomes javascript:setItemMsg(" A " , " B " , " C " , " "), so the fourth argument is a
        // single space.
        String msg = "javascript:setItemMsg(" + "\" " + getString(com.dornenex.healthu.R.string.scanWatchIntroduce1) + " \" , " + "\" " + getString(com.dornenex.healthu.R.string.scanWatchIntroduce2) + " \" , \" " + getString(com.dornenex.healthu.R.string.scanWatchIntroduce3) + " \" , \" " + "\")";
        webView.loadUrl(msg);
    }

    @OnClick({R.id.iv_Left})
    public void onClick(View view) {
        ActivityNavigator.finishWithSlideOut(this);
    }

    /**
     * 隐藏webview缩放按钮
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            // Reflection reaches the WebView's private mZoomButtonsController field; if the field
            // is absent, NoSuchFieldException is printed and the view is left unchanged.
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = null;
            // A fresh controller whose zoom controls are already GONE replaces the WebView's own,
            // so its buttons never show.
            mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * Searches the settings object's public methods for setDisplayZoomControls and calls it with a
     * literal false rather than the values in parameters.
     */
    public void setZoomControlGoneX(WebSettings Object, Object[] parameters) {

        Class<?> classType = Object.getClass();
        try {
            Class<?> parTyps[] = new Class[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                parTyps[i] = parameters[i].getClass();
            }

            Method[] methods = classType.getMethods();
            for (int i = 0; i < methods.length; i++) {
                // Matching is by name only, and both the success and the failure branch break, so
                // at most one method is invoked.
                if (methods[i].getName().equals("setDisplayZoomControls")) {

                    try {
                        methods[i].invoke(Object, false);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, leaving the zoom controls as they were.
            e.printStackTrace();
        }

    }
}
