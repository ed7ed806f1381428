/*
 * Shows a help page in a WebView, loading a local HTML asset picked from the system language and,
 * for Chinese, the region. Taiwan and Hong Kong get their own Chinese page; other Chinese regions
 * and any language not listed fall back to the default page. The left toolbar icon closes the
 * screen with a slide-out animation.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.BodyScaleUtils;

public class SoofacyeSManualActivity extends BaseActivity {
    public Context context;

    @BindView(R.id.iv_Left) public ImageView iv_Left;
    @BindView(R.id.tv_title) public TextView tvTitle;

    @BindView(com.dornenex.healthu.R.id.wvSManual) public WebView wvSManual;

    @Override
    public void initData() {
        // 初始化网页
        wvSManual.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport fits the page to the screen width.
        wvSManual.getSettings().setLoadWithOverviewMode(true);
        wvSManual.getSettings().setUseWideViewPort(true);
        // 操作系统语言与地区
        Locale locale = getResources().getConfiguration().locale;
        // Only the language is compared, so e.g. fr_CA and fr_FR both load the French page.
        if (locale.getLanguage().equals("zh")) {
            // Region only matters for Chinese: zh_TW and zh_HK get one page, while zh_CN and any
            // other region use the default page.
            if (locale.getCountry().equals("TW") || locale.getCountry().equals("HK")) {
                wvSManual.loadUrl("file:///android_asset/smanual_zh_rtw.html");
            } else {
                wvSManual.loadUrl("file:///android_asset/smanual.html");
            }
        } else if (locale.getLanguage().equals("de")) {
            wvSManual.loadUrl("file:///android_asset/smanual_de.html");
        } else if (locale.getLanguage().equals("en")) {
            wvSManual.loadUrl("file:///android_asset/smanual_en.html");
        } else if (locale.getLanguage().equals("es")) {
            wvSManual.loadUrl("file:///android_asset/smanual_es.html");
        } else if (locale.getLanguage().equals("fr")) {
            wvSManual.loadUrl("file:///android_asset/smanual_fr.html");
        } else if (locale.getLanguage().equals("it")) {
            wvSManual.loadUrl("file:///android_asset/smanual_it.html");
        } else if (locale.getLanguage().equals("ja")) {
            wvSManual.loadUrl("file:///android_asset/smanual_ja.html");
        } else if (locale.getLanguage().equals("ko")) {
            wvSManual.loadUrl("file:///android_asset/smanual_ko.html");
        } else if (locale.getLanguage().equals("pt")) {
            wvSManual.loadUrl("file:///android_asset/smanual_pt.html");
        } else if (locale.getLanguage().equals("ru")) {
            wvSManual.loadUrl("file:///android_asset/smanual_ru.html");
        } else if (locale.getLanguage().equals("ar")) {
            wvSManual.loadUrl("file:///android_asset/smanual_ar.html");
        } else if (locale.getLanguage().equals("cs")) {
            wvSManual.loadUrl("file:///android_asset/smanual_cs.html");
        } else if (locale.getLanguage().equals("pl")) {
            wvSManual.loadUrl("file:///android_asset/smanual_pl.html");
        } else if (locale.getLanguage().equals("hu")) {
            wvSManual.loadUrl("file:///android_asset/smanual_hu.html");
        } else {
            wvSManual.loadUrl("file:///android_asset/smanual.html");
        }
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_soofacye_smanual;
    }

    @Override
    public void initView() {
        context = this;

        // 工具栏状态
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(com.dornenex.healthu.R.string.soofacye_manual_title));
        // Non-Chinese titles get a smaller text size.
        if (!BodyScaleUtils.getLanguageCode(context).equals("zh")) {
            tvTitle.setTextSize(16);
        }
    }

    @Override
    public void initEvent() {

    }

    // 工具栏左上角按钮返回
    @OnClick (R.id.iv_Left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_Left) { // 左上角退出按钮
            ActivityNavigator.finishWithSlideOut(this);
        }
    }

}
