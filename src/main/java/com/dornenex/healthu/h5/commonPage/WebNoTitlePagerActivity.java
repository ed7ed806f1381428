/*
 * Hosts a web page in a WebView with the toolbar hidden. The load URL is built from intent extras
 * and the user's uid, and a JsInterface is exposed under LEFU_WEB_SHOP whose events go both to
 * H5EventBus and to onJsEvent. Each onResume creates a JsEventHandler and a bus subscription for
 * the hide-toolbar code, and onPause releases both, so the two must stay paired. File inputs from
 * the page are held in the upload callbacks, pass through the camera permission check and camera
 * intent, and are answered in onActivityResult under request code 16. Subclasses change behaviour
 * by overriding onJsEvent, setTitle and isPrivateToolbar.
 */
package com.dornenex.healthu.h5.commonPage;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.h5.H5JavascriptInterface;
import com.dornenex.protocol.MyWebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BodyScaleUtils;
import unnamed.CameraHelper;
import unnamed.CommonDialog;
import unnamed.H5EventBus;
import unnamed.JsEventHandler;
import unnamed.JsonUtils;
import unnamed.LocationUtil;
import unnamed.Logger;
import unnamed.ToastUtils;

/**
 * 不带标题的h5界面
 */
public class WebNoTitlePagerActivity extends BaseActivity {

    /**
     * Intent extra keys read by getUrl; callers starting this page must use these keys.
     */
    public static final String WEB_URL = "url"; // 跳转网页的地址
    public static final String WEB_TYPE = "type";
    public static final String WEB_CACHE = "hasCache"; //是否使用缓存

    /**
     * Key of the H5EventBus subscription made in create9999 and removed again in onPause.
     */
    public String WEB_EVENT_CODE_9999 = "9999"; // 隐藏标题栏事件
    /**
     * Name through which page JavaScript reaches JsInterface; onDestroy removes the interface by
     * the same name.
     */
    public static final String LEFU_WEB_SHOP = "lefu_web_shop";// js交互接口名

    public MyWebView myWebView;
    public String webUrl;

    public FrameLayout mToolBarLayout;
    public ProgressBar mProgressBar;
    public TextView mTitleText;


    /**
     * 网页文件选择回调
     */
    public ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending callback from onShowFileChooser; it gets one onReceiveValue in chooseAbove, which
     * then clears it.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * 拍照图片的Uri
     */
    public Uri imageUri;
    public int REQUEST_CODE = 1234; // 请求码
    /**
     * Set when the user is sent to app settings for the camera permission, so onResume checks the
     * permission again on return.
     */
    public boolean isRequestPermission = false;
    public int type = 0;
    /**
     * From WEB_CACHE; decides whether onDestroy keeps the WebView alive and whether 75% progress
     * already counts as loaded.
     */
    public boolean isHasCache;

    /**
     * Becomes true in ChromeClient.onProgressChanged once the page counts as loaded; initData
     * resets it.
     */
    public boolean isLoadEnd;
    public JsEventHandler js6xx;
    public String APP_SHOP_HOS_DEBUG = "http://192.168.8.197";
    public String APP_SHOP_HOS_ON_LINE = "";
    /**
     * Checked in this order by checkPermissionCamera; only CAMERA leads on to opening the camera.
     */
    public String[] permissions_camera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_notitle;
    }

    @Override
    public void initView() {
        mToolBarLayout = findViewById(R.id.app_toolbar_layout);
        // The toolbar starts hidden; WebTitlePagerActivity makes it visible again after calling
        // this.
        mToolBarLayout.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.app_toolbar_progress);
        mTitleText = findViewById(R.id.app_toolbar_title);
        myWebView = findViewById(R.id.mWebView);
        Toolbar toolbar = findViewById(R.id.app_toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setTitle("");
        mTitleText.setText("");
    }

    @Override
    public void initData() {
        // getUrl also fills type and isHasCache, so it must run before anything reads them.
        webUrl = getUrl(getIntent());
        isLoadEnd = false;
        // 进阶设置
        ChromeClient chromeClient = new ChromeClient();
        myWebView.setWebChromeClient(chromeClient);

        Logger.info("MainUid:" + settingManager.getMainUid() + "phone:" + settingManager.getPhone());
        String url = webUrl;
        // Relative addresses, those without "http", get the APP_SHOP_HOS_ON_LINE prefix; absolute
        // ones are used as they are.
        if (!TextUtils.isEmpty(url) && !url.contains("http")) url = APP_SHOP_HOS_ON_LINE + url;

        // The '?' and 'uid' checks look at webUrl, not the prefixed url. Example: webUrl
        // "page?id=3" gives prefix+"page?id=3&uid="+uid, while webUrl "page?uid=7" already names
        // uid, so the result ends in a bare "&".
        if (webUrl != null) {
            if (!webUrl.contains("?")) {
                url = url + "?";
            } else {
                url = url + "&";
            }

            if (!webUrl.contains("uid")) {
                url = url + "uid=" + settingManager.getUid();
            }
        }

        // A missing URL extra leaves url null, and then nothing is loaded.
        if (url != null) {
            myWebView.loadUrl(url);
        }
        // 添加js交互
        Logger.debug("url = " + url);
        // Page JavaScript reaches JsInterface through the name LEFU_WEB_SHOP.
        myWebView.addJavascriptInterface(new JsInterface(), LEFU_WEB_SHOP);
        // createInstance has to come before getInstance, which otherwise throws; sync then writes
        // the cookies out.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // Colour 0 is fully transparent, so the layout behind the WebView shows until the page
        // paints.
        myWebView.setBackgroundColor(0);
        WebSettings mWebSettings = myWebView.getSettings();
        mWebSettings.setSupportMultipleWindows(false);
        // 设置此属性，使用户可以从一个html5应用通过onclick打开另一个html页面。
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        // 允许android访问文件
        mWebSettings.setAllowFileAccess(true);

        // The page has no EventBus subscriber method, so it doesn't register on the bus (EventBus
        // refuses a subscriber without one); its page events come through H5EventBus.
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Reads the three extras into fields as a side effect; with a null intent it returns webUrl
     * unchanged.
     */
    private String getUrl(Intent intent) {
        if (intent != null) {
            webUrl = intent.getStringExtra(WEB_URL);
            type = intent.getIntExtra(WEB_TYPE, 0);
            isHasCache = intent.getBooleanExtra(WEB_CACHE, false);
        }
        return webUrl;
    }

    /**
     * 显示时添加交互事件
     */
    public void addJsEventxxx() {
        // Builds a new handler on each resume; onPause releases it.
        js6xx = new JsEventHandler(this, myWebView);
        create9999();
    }

    /**
     * 隐藏标题事件监听
     */
    private void create9999() {
        // When the bus delivers this code, the toolbar is hidden only if isPrivateToolbar() allows
        // it. The titled subclass returns false and hides its bar through onJsEvent instead.
        H5EventBus.register(WEB_EVENT_CODE_9999).subscribe(event -> {
            if (mToolBarLayout != null && isPrivateToolbar()) {
                mToolBarLayout.setVisibility(View.GONE);
            }
        });
    }

    public boolean isPrivateToolbar() {
        return true;
    }

    public void checkPermissionCamera() {

        // Collects the permissions not yet granted; granted ones are handled at once through
        // havePermissionCallBack.
        List<String> dismissPermission = new ArrayList<>();
        // 检查权限返回是否失败
        for (String permission : permissions_camera) {
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (PackageManager.PERMISSION_GRANTED == result) {
                havePermissionCallBack(permission);
            } else {
                dismissPermission.add(permission);
            }
        }
        // Only the missing permissions are requested, under request code 1000; below API 23 no
        // request is made.
        if (dismissPermission.size() > 0) {
            String[] permissionNames = dismissPermission.toArray(new String[dismissPermission.size()]);
            if (permissionNames != null && permissionNames.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionNames, 1000);
                }
            }
        }
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so onJsEvent and everything
     * it calls run there too. Only the two-argument onevent reaches onJsEvent; a three-argument
     * call from the page only posts to H5EventBus through the base class.
     */
    public class JsInterface extends H5JavascriptInterface {

        @Override
        @JavascriptInterface
        public void onevent(String eventType, String content) {
            // Posts the event on H5EventBus first, then hands it to onJsEvent.
            super.onevent(eventType, content);
            onJsEvent(eventType, content);
        }
    }

    /**
     * type为传给原生的事件关键字
     */
    public void onJsEvent(String type, String object) {
        Logger.info("***********js返回值**********type:" + type + "====Object:" + object);
        // Example: type "777" with a JSON shareUrl shares that text, and "666" closes the page
        // with the slide-out transition. "11" and unknown types do nothing here.
        if (TextUtils.equals(type, "666")) {
            ActivityNavigator.finishWithSlideOut(this);
        } else if (TextUtils.equals(type, "11")) {

        } else if (TextUtils.equals(type, "777")) {
            // If parsing fails or shareUrl is missing, the share is skipped.
            H5LinkVo vo = JsonUtils.fromJson(object, H5LinkVo.class);
            if (vo != null && vo.getShareUrl() != null) {
                String shareUrl = vo.getShareUrl();
                BodyScaleUtils.shareText(this, shareUrl);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is no history left does the
        // activity handle it and close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (myWebView != null) {
            myWebView.removeJavascriptInterface(LEFU_WEB_SHOP);
            // With caching on, the view is only blanked and kept. Otherwise its cache, including
            // disk files, and its history are cleared, and the view is destroyed.
            if (isHasCache) {
                myWebView.loadUrl("about:blank"); //告诉网页重置页面为空
            } else {
                myWebView.removeAllViews();
                // 清理缓存 true 同时会清理磁盘的缓存文件
                myWebView.clearCache(true);
                myWebView.clearHistory();
                myWebView.destroy();
            }
            // Dropped so the null checks elsewhere skip it.
            myWebView = null;
        }
        super.onDestroy();
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void showDialog(String title, String content, String showText, CommonDialog.CloseListener listener) {
        // Skips the dialog when the activity is closing, where showing one would fail.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        // One CommonDialog is reused; a request made while it is showing is dropped, not queued.
        if (this.commonDialog == null) {
            this.commonDialog = new CommonDialog(this, R.style.comDialog);
        }
        if (this.commonDialog != null && !this.commonDialog.isShowing()) {
            this.commonDialog.setTitleText(title);
            this.commonDialog.setContentText(content);
            this.commonDialog.setConfirmText(showText);
            this.commonDialog.setOnCloseListener(listener);
            this.commonDialog.show();
        }
    }

    /**
     * 网页加载进度、标题与文件选择回调
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                // The bar shows while loading and hides at 100.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.INVISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            // Example: with isHasCache, progress 80 already counts as loaded; without it, only 100
            // does.
            if (newProgress == 100 || (isHasCache && newProgress >= 75)) {
                isLoadEnd = true;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Resolves to the String overload below rather than Activity's setTitle, so subclasses
            // can redirect page titles.
            WebNoTitlePagerActivity.this.setTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 记录回调，结果在onActivityResult中返回
            mUploadCallbackAboveL = filePathCallback;
            // Returning true tells the WebView that the app answers the callback itself, later in
            // onActivityResult, after the camera permission check.
            checkPermissionCamera();
            return true;
        }

    }

    public void setTitle(String title) {
        // Null or empty page titles leave the current text in place.
        if (mTitleText != null && title != null && !title.isEmpty()) {
            mTitleText.setText(title);
        }
    }

    @Override
    public void havePermissionCallBack(String permissionStr) {
        super.havePermissionCallBack(permissionStr);
        // 相机权限被打开
        if (permissionStr.equals(Manifest.permission.CAMERA)) {
            // The photo's Uri is kept in imageUri because the result intent may carry no data.
            // Request code 1 << 4 (16) is the one onActivityResult looks for.
            CameraHelper.getInstance().openCamera(this, new CameraHelper.OnCameraIntentListener() {
                @Override
                public void onCameraIntent(Intent openCamera, Uri file) {
                    imageUri = file;
                    startActivityForResult(openCamera, 1 << 4);
                }
            });
        }
    }

    @Override
    public void noHavePermissionCallBack(String permissionStr) {
        super.noHavePermissionCallBack(permissionStr);
        if (permissionStr.equals(Manifest.permission.CAMERA)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When the system would not show a rationale, a dialog offers app settings;
                // otherwise the page closes with a toast. Below API 23 nothing happens.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showDialog(getString(R.string.turnOnCameralimit),
                            getString(R.string.opentheCamerapermissiontousethesoftwarenormally),
                            getString(R.string.setting), new CommonDialog.CloseListener() {
                                @Override
                                public void onClose(Dialog dialog, boolean isYes) {
                                    if (isYes) {
                                        // Makes onResume check the permission again after the user
                                        // returns from settings.
                                        isRequestPermission = true;
                                        LocationUtil.openAppSettings(WebNoTitlePagerActivity.this); // Open application details
                                    } else {
                                        isRequestPermission = false;
                                        finish();
                                        ToastUtils.showShortText(WebNoTitlePagerActivity.this, getString(R.string.promptUserCameraPermission));
                                    }
                                    dialog.dismiss();
                                }
                            });
                } else {
                    //If you refuse to use the camera function, you cannot use the camera function normally
                    finish();
                    ToastUtils.showShort(this, R.string.promptUserCameraPermission);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 from the camera launch is handled; the single-Uri callback is
        // served first if both callbacks are set.
        if (requestCode == (1 << 4)) {
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 把选择或拍摄的结果交给Uri[]回调，没有返回数据时使用拍照的imageUri
     */
    private void chooseAbove(int resultCode, Intent data) {
        // Example: a result intent carrying a Uri passes that Uri on; when the intent or its Uri
        // is absent, the camera's imageUri is sent instead.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            Uri[] results = null;
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    results = new Uri[]{result};
                }
                int i = 0;
                if (results != null) { //取得结果
                    while (i < results.length) {
                        String msg = "系统返回URI：" + results[i].toString();
                        i++;
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    String msg = "自定义结果：" + imageUri.toString();
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                String msg = "自定义结果：" + imageUri.toString();
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            // Any other result code sends null, which tells the page the choice was cancelled.
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so a later chooser starts fresh.
        mUploadCallbackAboveL = null;
    }

    /**
     * 把选择或拍摄的结果交给单个Uri回调
     */
    private void chooseBelow(int resultCode, Intent data) {
        // Unlike chooseAbove, an intent without a Uri sends null here; only a missing intent falls
        // back to imageUri.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    String msg = "系统返回URI：" + result.toString();
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                String msg = "自定义结果：" + imageUri.toString();
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 更新图库
     */
    private void updatePhotos() {
        // Asks the media scanner to index imageUri so the new photo appears in the gallery; it
        // runs on every OK result.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases what onResume built; since each resume creates a new handler and subscription,
        // this keeps only one of each live at a time.
        js6xx.release();
        H5EventBus.unregister(WEB_EVENT_CODE_9999);
    }

    @Override
    public void onResume() {
        super.onResume();
        addJsEventxxx();
        // Set only on the way out to app settings; triggers a fresh camera permission check when
        // the user comes back.
        if (isRequestPermission) {
            checkCameraPermission();
        }
    }
}
