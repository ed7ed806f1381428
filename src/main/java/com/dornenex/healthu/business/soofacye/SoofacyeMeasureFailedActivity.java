/*
 * Screen shown after a failed measurement, with a title, a back arrow and a restart button.
 * initView sets context, and restartMeasure needs it to build its intent, so initView must run
 * before any click. Restart opens SoofacyeSearchBleActivity and then closes this screen. The back
 * arrow only closes it, with a slide-out.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;
import unnamed.LocaleUtils;
import unnamed.ThemeManager;

public class SoofacyeMeasureFailedActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.healthu.R.id.tvRestart)
    public TextView tvRestart;

    /**
     * Holds this activity once initView has run; restartMeasure uses it as the Intent context.
     */
    public Context context;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_soofacye_measure_failed;
    }

    @Override
    public void initData() {

    }

    /**
     * Depends on context being set in initView before the restart button is clicked.
     */
    private void restartMeasure() {
        Intent intent = new Intent(context, SoofacyeSearchBleActivity.class);
        startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        context = this;

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(com.dornenex.healthu.R.string.soofacye_measuring_failed));
        // Any language code other than "zh" sets the title to 16sp. Chinese keeps the size set in
        // the layout.
        if (!LocaleUtils.getLanguageCode(context).equals("zh")) {
            tvTitle.setTextSize(16f);
        }

        // Applies the current theme to the restart button.
        ThemeManager.getInstance(context).applyTheme(tvRestart);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.tvRestart})
    public void onViewClicked(View view) {
        // Both bound views share this handler, which tells them apart by view id.
        switch (view.getId()) {
            case R.id.iv_Left:
                ActivityNavigator.finishWithSlideOut(this);
                break;
            case com.dornenex.healthu.R.id.tvRestart:
                // Starts the search screen first and then closes this one, so the failure screen
                // does not stay behind the new search.
                restartMeasure();
                ActivityNavigator.finishWithSlideOut(this);
                break;
        }
    }
}
