/*
 * Lets the user pick one of three reasons a Wi-Fi scale failed to pair and opens a matching help
 * screen. initView finds the cause rows, resets them with initCause and installs tap handlers.
 * Each tap stores the choice in mCause and onClickFlag and highlights that row, and the handler
 * button routes on mCause. onResume replays the stored tap so the highlight survives a trip to the
 * help screen. The activity is registered on the default EventBus from initView to onDestroy;
 * backing out posts a close event and returns to MainActivity, while a bound result closes it
 * directly.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.ActivityAnimUtils;
import unnamed.WifiScaleFlow;

public class WifiAdaptingFailedActivity extends BaseActivity {
    public Context context;
    public Context appContext;

    public int firstLaunchFlag = 0;
    /**
     * Serial code of the scale from the launch intent, passed on only to WifiStatusTowActivity.
     */
    public String sn;
    public int selectBackground;

    public LinearLayout lyCause1;
    public LinearLayout lyCause2;
    public LinearLayout lyCause3;
    public TextView tvCauseHandler;

    public TextView tvCause1;
    public TextView tvCause2;
    public TextView tvCause3;
    public TextView tvCause4;
    public TextView tvCause5;
    public TextView tvCause6;

    /**
     * Selected cause: 0 means none yet, 1 to 3 the row tapped; causeHandler branches on it.
     */
    public int mCause = 0;
    /**
     * Set to the same value as mCause by each tap; onResume reads it to replay that tap.
     */
    public int onClickFlag = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_adapting_failed;
    }

    @Override
    public void initView() {
        context = this;
        appContext = getApplicationContext();
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        // Registered here and unregistered in onDestroy, so a bound result can close this screen
        // for its whole life.
        EventBus.getDefault().register(this);

        mCause = 0;
        sn = getIntent().getStringExtra("KEY_WIFI_SCALE_SN_CODE");
        selectBackground = ThemeManager.getInstance(context).getSelectBackground();

        {
            TextView tvBack = (TextView) findViewById(R.id.tv_tab_et_to);
            if (tvBack != null) {
                tvBack.setVisibility(View.VISIBLE);
                tvBack.setText("");
                // Bounds are set by hand because setCompoundDrawables, unlike its intrinsic-bounds
                // variant, needs drawables whose bounds are already set.
                Drawable drawable = getResources().getDrawable(R.mipmap.weighing_btn_delete);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvBack.setCompoundDrawables(null, null, drawable, null);
                tvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }

            tvCauseHandler = (TextView) findViewById(R.id.tvCauseHandler);
            if (tvCauseHandler != null) {
                // Hidden at first, but initCause below makes it visible again once every cause
                // view is found.
                tvCauseHandler.setVisibility(View.GONE);
                tvCauseHandler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        causeHandler();
                    }
                });
            }
            ThemeManager.getInstance(context).applyTheme(tvCauseHandler);

            /* Causes */
            lyCause1 = (LinearLayout) findViewById(R.id.lyCause1);
            tvCause1 = (TextView) findViewById(R.id.tvCause1);
            tvCause2 = (TextView) findViewById(R.id.tvCause2);

            lyCause2 = (LinearLayout) findViewById(R.id.lyCause2);
            tvCause3 = (TextView) findViewById(R.id.tvCause3);
            tvCause4 = (TextView) findViewById(R.id.tvCause4);

            lyCause3 = (LinearLayout) findViewById(R.id.lyCause3);
            tvCause5 = (TextView) findViewById(R.id.tvCause5);
            tvCause6 = (TextView) findViewById(R.id.tvCause6);

            // If the layout lacks any cause view, setup stops here and the rows get no tap
            // handlers.
            if (lyCause1 == null || tvCause1 == null || tvCause2 == null ||
                    lyCause2 == null || tvCause3 == null || tvCause4 == null ||
                    lyCause3 == null || tvCause5 == null || tvCause6 == null) {
                return;
            }
            initCause();

            /* Setup cause 1 */
            lyCause1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFlag = 1;
                    // All rows are reset first so only the tapped row keeps the highlight. Tapping
                    // row 2 after row 1 greys row 1, then colours row 2.
                    initCause();

                    mCause = 1;
                    lyCause1.setBackgroundResource(selectBackground);
                    tvCause1.setTextColor(appContext.getResources().getColor(R.color.color_white));
                    tvCause2.setTextColor(appContext.getResources().getColor(R.color.color_white));
                }
            });

            /* Setup cause 2 */
            lyCause2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFlag = 2;
                    initCause();

                    mCause = 2;
                    lyCause2.setBackgroundResource(selectBackground);
                    tvCause3.setTextColor(appContext.getResources().getColor(R.color.color_white));
                    tvCause4.setTextColor(appContext.getResources().getColor(R.color.color_white));
                }
            });

            /* Setup cause 3 */
            lyCause3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFlag = 3;
                    initCause();

                    mCause = 3;
                    lyCause3.setBackgroundResource(selectBackground);
                    tvCause5.setTextColor(appContext.getResources().getColor(R.color.color_white));
                    tvCause6.setTextColor(appContext.getResources().getColor(R.color.color_white));
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // WifiBindStartActivity finishes when it receives this string, so the binding flow behind
        // this screen closes too.
        EventBus.getDefault().post("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE");
        enterMainActivity();
        finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean == null)
            return;

        // Only a bound result closes this screen; other codes are ignored.
        if (successBean.getCode() == WifiScaleFlow.CODE_BOUND) {
            Logger.d("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays the last tap so the row chosen before causeHandler reset the colours is
        // highlighted again on return. After choosing row 3 and opening the help screen, coming
        // back re-runs row 3's listener; with no tap yet, the rows are only reset.
        switch (onClickFlag) {
            case 1:
                lyCause1.performClick();
                break;
            case 2:
                lyCause2.performClick();
                break;
            case 3:
                lyCause3.performClick();
                break;
            case 0:
                initCause();
                break;
        }
    }

    private void causeHandler() {
        Intent intent = null;
        // Cause 1 opens WifiStatusActivity without extras, and causes 2 and 3 share
        // WifiStatusTowActivity with the serial code. With mCause still 0 no screen opens, but the
        // colours are still reset.
        if (mCause == 1) {
            intent = new Intent(context, WifiStatusActivity.class);
        } else if (mCause == 2 || mCause == 3) {
            intent = new Intent(context, WifiStatusTowActivity.class);
            intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn);
        }

        if (intent != null) {
            ActivityAnimUtils.startActivity(intent, R.anim.push_bottom_in, R.anim.push_left_out_al);
        }

        // Only the colours are reset; mCause and onClickFlag keep the old choice, so onResume can
        // restore its highlight.
        initCause();
    }

    /**
     * Puts every row back to the grey background with blue and tab-title text, and shows the
     * handler button.
     */
    private void initCause() {
        /* Cause 1 */
        lyCause1.setBackgroundResource(R.drawable.background_radius_10_light_gray);
        tvCause1.setTextColor(appContext.getResources().getColor(R.color.text_blue));
        tvCause2.setTextColor(appContext.getResources().getColor(R.color.color_home_title_tab));

        /* Cause 2 */
        lyCause2.setBackgroundResource(R.drawable.background_radius_10_light_gray);
        tvCause3.setTextColor(appContext.getResources().getColor(R.color.text_blue));
        tvCause4.setTextColor(appContext.getResources().getColor(R.color.color_home_title_tab));

        /* Cause 3 */
        lyCause3.setBackgroundResource(R.drawable.background_radius_10_light_gray);
        tvCause5.setTextColor(appContext.getResources().getColor(R.color.text_blue));
        tvCause6.setTextColor(appContext.getResources().getColor(R.color.color_home_title_tab));

        tvCauseHandler.setVisibility(View.VISIBLE);
    }

    private void enterMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The transition is set right after startActivity so it applies to this switch to
        // MainActivity.
        ActivityAnimUtils.overridePendingTransition(this, R.anim.push_left_out_al, R.anim.push_bottom_out);
    }
}
