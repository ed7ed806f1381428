/*
 * Shows one help entry, chosen by an integer tag that initData reads from UserPrefs into the
 * shared tag field. On the zh/en path, LoadHtml either loads a bundled asset page into the WebView
 * or writes text. When the page finishes loading, webViewClient calls getTag with the same field,
 * which fills the page by running a javascript:setItemMsg(...) URL built from string resources. On
 * the other path the WebView is hidden and getTagText writes one string per tag. setShowView
 * switches between the text view and the WebView, and the zoom buttons are hidden through
 * reflection.
 */
package com.dornenex.healthu.ui.activity;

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

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.LocaleUtils;
import unnamed.UserPrefs;

/**
 * Shows the detail entry picked by the tag stored in UserPrefs. For zh or en on API 19 and
 * up, it loads a bundled HTML page or sets text. For other languages it only sets text, with the
 * WebView hidden.
 */
public class CommonDetailsActivity extends BaseActivity {

    /**
     * Main text view; setShowView(true) shows it, and every text-only tag writes its string here.
     */
    @BindView(R.id.tv_commonDetails)
    public TextView tvCommonDetails;

    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;

    /**
     * Second text view, used only by tags 7 and 8; those branches make it visible if it is GONE.
     */
    @BindView(R.id.tv_commonDetails_1)
    public TextView tvCommonDetails1;

    /**
     * Holds the bundled asset pages; setShowView(true) hides it, and so does the non-zh/en path.
     */
    @BindView(R.id.webView)
    public WebView webView;

    /**
     * Read once in initData and read again by onPageFinished, so it picks both the page to load
     * and the strings put into it; 0 skips that step, and values outside 1 to 16 change nothing.
     */
    public int tag;
    public UserPrefs settingManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commondetails;
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = 24)
    @Override
    public void initData() {
        iv_Left.setVisibility(View.VISIBLE);
        settingManager = UserPrefs.instanceFor(this);
        // Must be set before LoadHtml runs, because onPageFinished reads this field rather than a
        // parameter.
        tag = settingManager.getCommonDetails();

        // Only the exact codes "zh" or "en" take this branch; any other code, such as "fr", or an
        // API level below 19, falls to the text-only branch.
        if (Build.VERSION.SDK_INT >= 19 && (LocaleUtils.getLanguageCode(this).equals("zh") || LocaleUtils.getLanguageCode(this).equals("en"))) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Exposes this activity object to page scripts under the name "android".
            webView.addJavascriptInterface(this, "android");
            // Set whether JavaScript should automatically open Windows (false by default)
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportZoom(true); //  Support to scale
            webView.getSettings().setBuiltInZoomControls(true); //  Set up a display zoom button
            // The value is a percentage, so pages open at twice their normal scale.
            webView.setInitialScale(200); //  Initial scaling proportion
            // JS alert pop - up box
            webView.setWebChromeClient(new AlertBlockingChromeClient());
            // The client is set before LoadHtml so that its onPageFinished runs for the asset page
            // that LoadHtml starts.
            webView.setWebViewClient(webViewClient);
            LoadHtml(tag); // Set the UI
            // Build.VERSION.SDK is the API level as a string; from level 11 the settings method is
            // used, and below it the WebView's zoom controller is replaced.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                // The array's contents only set parameter types; the call always passes false.
                setZoomControlGoneX(webView.getSettings(), new Object[]{false});
            } else {
                setZoomControlGone(webView);
            }
        } else {
            // Only tvCommonDetails is filled here; its visibility is left as the layout sets it.
            webView.setVisibility(View.GONE);
            getTagText(tag); // Set the UI
        }


    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {

    }

    /**
     * Bound to iv_Left by the view binding; it closes this screen with the slide-out transition.
     */
    @OnClick({com.dornenex.gplus.R.id.iv_Left})
    public void onClick(View view) {
        ActivityNavigator.finishWithSlideOut(CommonDetailsActivity.this);
    }

    /**
     * Cancels JavaScript alerts instead of showing a dialog.
     */
    public class AlertBlockingChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Cancelling completes the script's alert() call with no dialog; returning true tells
            // the WebView the alert is handled.
            result.cancel();
            return true;
        }
    }

    /**
     * Fills the loaded page once it has finished loading; SSL errors cancel the load.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        // Returns the default result, so the WebView loads each URL itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, 	String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // For page-backed tags this fills the page's fields; tag 0 means no entry was stored,
            // so nothing is run.
            if (tag != 0) {
                getTag(tag);
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any SSL error stops that load; the asset pages use file: URLs and do not reach this
            // path.
            handler.cancel();
        }
    };

    /**
     * Hides the zoom controls by replacing the WebView's zoom buttons controller via reflection.
     *
     * @param view
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            // Looks up WebView's private zoom controller field by name; if it is absent, the
            // NoSuchFieldException is printed below and the controls stay as they were.
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            // A fresh controller tied to the view, with its zoom controls hidden before it
            // replaces the WebView's own.
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
                    view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                // The view must be a WebView; any other view makes set throw
                // IllegalArgumentException, which is only printed.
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
     * Hides the zoom controls by calling setDisplayZoomControls(false) via reflection.
     *
     * @param webSettings
     * @param ags
     */
    public void setZoomControlGoneX(WebSettings webSettings, Object[] ags) {
        Class mClassType = webSettings.getClass();
        try {
            // Builds the argument types, for example Boolean for {false}; the method search below
            // matches by name only and ignores these types.
            Class[] mParameType = new Class[ags.length];
            for (int i = 0; i < ags.length; i++) {
                mParameType[i] = ags[i].getClass();
            }
            // getMethods includes inherited public methods, so a setDisplayZoomControls declared
            // on any superclass of the settings object is found.
            Method[] methods = mClassType.getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals("setDisplayZoomControls")) {
                    try {
                        // Invokes with the literal false; after the first method with this name
                        // the loop stops, whether or not the call threw.
                        methods[i].invoke(webSettings, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onPageFinished with the stored tag. Page-backed tags (1, 2, 3, 6, 9, 11, 13) run
     * setItemMsg in the loaded page with string resources as arguments. The text tags repeat what
     * LoadHtml set. The null check covers a callback arriving after unbind has cleared webView.
     */
    private void getTag(int tag) {
        if (webView == null) {
            return;
        }
        switch (tag) {
            case 1:
                // Tag 1 passes five quoted strings, e.g. setItemMsg(" a " , " b " , " c " , " d "
                // , " e"): each argument but the last gets a space on both sides, and the last
                // gets a leading space only.
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_1_1_1) + " \" , \" "
                        + getString(R.string.issue_1_1_2) + " \" , \" " + getString(R.string.issue_1_1_3) + " \" , \" "
                        + getString(R.string.issue_1_1_4) + " \" , \" " + getString(R.string.issue_1_1_5) + "\")");
                break;

            case 2:
                // Four arguments, spaced the same way as tag 1.
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_2_1_1) + " \" , \" "
                        + getString(R.string.issue_2_1_2) + " \" , \" " + getString(R.string.issue_2_1_3) + " \" , \" "
                        + getString(R.string.issue_2_1_4) + "\")");
                break;

            case 3:
                // One argument, quoted with a leading space only.
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_3_1) + "\")");
                break;

            case 4:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_4_1));
                break;

            case 5:
                setShowView(true);
                // setShowView(true) has already made this view visible, so this line does not
                // change the result.
                tvCommonDetails.setVisibility(View.VISIBLE);
                tvCommonDetails.setText(getString(R.string.issue_5_1));
                break;

            case 6:
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_6_1) + "\")");
                break;

            case 7:
                setShowView(true);
                Locale locale = getResources().getConfiguration().locale; // Chinese and English
                // Tags 7 and 8 are the only ones that use the second text view; it is shown only
                // if it is currently GONE.
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale.equals("zh")) {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                } else {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }
                break;


            case 8:
                setShowView(true);
                Locale locale2 = getResources().getConfiguration().locale; // Chinese and English
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale2.equals("zh")) {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                } else {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }
                break;

            case 9:
                // The web path splits this entry into four strings; getTagText uses the single
                // string issue_9_1 instead.
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_9_1_1) + " \" , \" "
                        + getString(R.string.issue_9_1_2) + " \" , \" " + getString(R.string.issue_9_1_3) + " \" , \" "
                        + getString(R.string.issue_9_1_4) + "\")");

                break;

            case 10:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_10_1));
                break;

            case 11:
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_11_1) + "\")");
                break;

            case 12:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_12_1));
                break;

            case 13:
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_13_1) + "\")");
                break;

            case 14:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_14_1));
                break;

            case 15:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_15_1));
                break;

            case 16:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.Currentlyitonly));

                break;
            // Unknown tags leave the views as they are.
            default:
                break;
        }
    }

    /**
     * Set the display interface
     *
     * @param b
     */
    private void setShowView(boolean b) {
        // Switches only between tvCommonDetails and webView; tvCommonDetails1 keeps whatever
        // visibility it has.
        if (b) {
            tvCommonDetails.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            tvCommonDetails.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set the UI
     *
     * @param tag
     */
    private void getTagText(int tag) {
        // Text-only path for non-zh/en languages or API levels below 19; it writes strings and
        // never calls setShowView, so of the views it changes visibility only for tvCommonDetails1
        // (tags 7 and 8).
        switch (tag) {
            case 1:
                tvCommonDetails.setText(getString(R.string.issue_1_1));
                break;

            case 2:
                tvCommonDetails.setText(getString(R.string.issue_2_1));
                break;

            case 3:

                tvCommonDetails.setText(getString(R.string.issue_3_1));

                break;

            case 4:

                tvCommonDetails.setText(getString(R.string.issue_4_1));

                break;

            case 5:

                tvCommonDetails.setText(getString(R.string.issue_5_1));

                break;

            case 6:

                tvCommonDetails.setText(getString(R.string.issue_6_1));

                break;

            case 7:

                // The configured locale is used only in the check below; both branches set the
                // same strings.
                Locale locale = getResources().getConfiguration().locale; // 获取选择的语言
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale.equals("zh")) {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                } else {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }
                break;
            case 8:

                Locale locale2 = getResources().getConfiguration().locale; // 获取选择的语言
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale2.equals("zh")) {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                } else {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }
                break;

            case 9:
                tvCommonDetails.setText(getString(R.string.issue_9_1));
                break;

            case 10:

                tvCommonDetails.setText(getString(R.string.issue_10_1));

                break;

            case 11:

                tvCommonDetails.setText(getString(R.string.issue_11_1));

                break;
            case 12:
                tvCommonDetails.setText(getString(R.string.issue_12_1));

                break;
            case 13:
                tvCommonDetails.setText(getString(R.string.issue_13_1));

                break;
            case 14:
                tvCommonDetails.setText(getString(R.string.issue_14_1));

                break;
            case 15:
                tvCommonDetails.setText(getString(R.string.issue_15_1));

                break;
            case 16:
                tvCommonDetails.setText(getString(R.string.Currentlyitonly));

                break;
            default:

                break;
        }
    }

    /**
     * Chooses the display for the zh/en path. Tags 1, 2, 3, 6, 9, 11 and 13 load asset pages
     * issue/probN.html with the WebView shown, and the rest show text. For example, tag 6 loads
     * prob6.html, and onPageFinished then calls getTag(6), which runs setItemMsg with issue_6_1.
     * With no default branch, other tags leave the layout as it was inflated.
     */
    private void LoadHtml(int tag) {

        switch (tag) {

            case 1:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob1.html");
                break;
            case 2:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob2.html");
                break;
            case 3:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob3.html");
                break;
            case 4:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_4_1));
                break;
            case 5:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_5_1));
                break;
            case 6:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob6.html");
                break;
            case 7:
                // Text tags use setShowView(true), so the WebView is hidden and no page is loaded
                // for them.
                setShowView(true);

                Locale locale = getResources().getConfiguration().locale; // en and zh
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale.equals("zh")) {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                } else {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }
                break;

            case 8:

                setShowView(true);
                Locale locale2 = getResources().getConfiguration().locale; // en and zh
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale2.equals("zh")) {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                } else {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }
                break;
            case 9:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob9.html");
                break;
            case 10:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_10_1));
                break;
            case 11:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob11.html");
                break;
            case 12:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_12_1));
                break;
            case 13:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob13.html");
                break;
            case 14:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_14_1));
                break;
            case 15:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_15_1));
                break;
            case 16:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.Currentlyitonly));
                break;
        }
    }
}
