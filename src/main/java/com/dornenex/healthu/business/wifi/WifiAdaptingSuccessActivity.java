/*
 * Result screen after a Wi-Fi scale is paired, offering three ways on. The close icon and the
 * enter-now button both open MainActivity and finish this screen. The newer-guide button opens
 * WifiNewerGuideActivity and keeps this screen on the stack. Back behaves like the close icon.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.ui.activity.MainActivity;

import unnamed.ThemeManager;

public class WifiAdaptingSuccessActivity extends BaseActivity {
    public Context context;
    public Context appContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_adapting_success;
    }

    @Override
    public void initView() {
        context = this;
        appContext = getApplicationContext();

        {
            TextView tvBack = (TextView) findViewById(R.id.tv_tab_et_to);
            if (tvBack != null) {
                tvBack.setVisibility(View.VISIBLE);
                tvBack.setText("");
                // Bounds are set by hand because setCompoundDrawables needs drawables whose bounds
                // are already set.
                Drawable drawable = getResources().getDrawable(R.mipmap.weighing_btn_delete);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvBack.setCompoundDrawables(null, null, drawable, null);
                tvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterMainActivity();
                        finish();
                    }
                });
            }

            TextView tvNewerGuide = (TextView) findViewById(R.id.tvNewerGuide);
            if (tvNewerGuide != null) {
                tvNewerGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(appContext, WifiNewerGuideActivity.class);
                        // This screen is not finished, so leaving the guide by back returns here.
                        startActivity(intent);
                    }
                });
            }
            ThemeManager.getInstance(context).applyTheme(tvNewerGuide);

            TextView tvEnterNow = (TextView) findViewById(R.id.tvEnterNow);
            if (tvEnterNow != null) {
                tvEnterNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterMainActivity();
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        enterMainActivity();
        finish();
    }

    @Override
    public void initEvent() {

    }

    private void enterMainActivity() {
        Intent intent = new Intent(appContext, MainActivity.class);
        // The static flag is set before startActivity, so it already holds true when the new
        // MainActivity is created.
        MainActivity.flagPerson2Main = true;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
