/*
 * Shows the same page with the toolbar visible. initView makes visible the bar that the parent
 * hid, page titles also go straight to the title view, and events 9998 and 9999 from JavaScript
 * show or hide the bar. Because those events arrive on the JavaScript bridge thread, the
 * visibility changes are posted with runOnUiThread. isPrivateToolbar returns false, so the
 * parent's bus subscription never hides this bar.
 */
package com.dornenex.healthu.h5.commonPage;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornenex.healthu.R;

import unnamed.Logger;

/**
 * 具有标题的h5界面
 */
public class WebTitlePagerActivity extends WebNoTitlePagerActivity {

    public Toolbar app_toolbar;
    public FrameLayout titleBar;
    public TextView tv_title;


    public TextView getTv_title() {
        // Looked up lazily; this is the same view the parent holds as mTitleText.
        if (tv_title == null) {
            tv_title = (TextView) findViewById(R.id.app_toolbar_title);
        }
        return tv_title;
    }

    @Override
    public void initView() {
        super.initView();
        this.titleBar = (FrameLayout) findViewById(R.id.app_toolbar_layout);
        titleBar.setVisibility(View.VISIBLE);
        app_toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        app_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void finished(View view) {
        finish();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // Unlike the parent, this sets the text even for null or empty titles.
        getTv_title().setText(title);
    }

    /**
     * 隐藏标题栏
     */
    private void hideTitleBar() {
        // Posted to the UI thread because onJsEvent runs on the JavaScript bridge thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleBar != null)
                    titleBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean isPrivateToolbar() {
        return false;
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleBar != null)
                    titleBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onJsEvent(String type, String object) {
        // Other types fall through to the parent, so 666 and 777 still work on this page.
        if (TextUtils.equals(type, "9998")) {
            Logger.info("***********js返回值**********type:" + type + "====Object:" + object);
            showTitleBar();
        } else if (TextUtils.equals(type, "9999")) {
            Logger.info("***********js返回值**********type:" + type + "====Object:" + object);
            hideTitleBar();
        } else {
            super.onJsEvent(type, object);
        }
    }
}
