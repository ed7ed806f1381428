/*
 * First screen of Wi-Fi scale binding. The search button opens WifiSearchDeviceActivity only after
 * the user ticks a confirmation box, and only while the phone is on Wi-Fi. mConfirmed holds the
 * tick state that the two tap handlers share. While alive, the screen listens on the default
 * EventBus and finishes when the failure screen posts its close string or a bound result arrives,
 * so the flow does not leave it behind.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.ScaleUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.WifiScaleFlow;

public class WifiBindStartActivity extends BaseActivity {
    public Context context;
    public Context appContext;

    public TextView tvConfirm;
    public TextView tvSearchDevice;
    /**
     * Starts false, so the search stays blocked until the first tap on tvConfirm.
     */
    public boolean mConfirmed = false;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_wifi_bind_start;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        context = this;
        appContext = getApplicationContext();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        {
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            if (tv_title != null) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(com.dornenex.healthu.R.string.wifi_bind_start_title);
            }
            TextView tv_loginBack = (TextView) findViewById(com.dornenex.healthu.R.id.tv_loginBack);
            if (tv_loginBack != null) {
                tv_loginBack.setVisibility(View.VISIBLE);
                tv_loginBack.setText("");
                tv_loginBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.finishWithSlideOut(WifiBindStartActivity.this);
                    }
                });
            }

            tvConfirm = (TextView) findViewById(com.dornenex.healthu.R.id.tvConfirm);
            if (tvConfirm != null) {
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the state and swaps the left icon to match. The first tap
                        // sets true and shows the selected box; the next sets false and shows the
                        // empty one.
                        mConfirmed = !mConfirmed;
                        if (mConfirmed) {
                            Drawable btn_selected = getResources().getDrawable(com.dornenex.healthu.R.mipmap.bdtzc_btn_box_selected);
                            // Bounds are needed because setCompoundDrawables draws only drawables
                            // whose bounds are already set.
                            btn_selected.setBounds(0, 0, btn_selected.getMinimumWidth(), btn_selected.getMinimumHeight());
                            tvConfirm.setCompoundDrawables(btn_selected, null, null, null);
                        } else {
                            Drawable btn_notselected = getResources().getDrawable(com.dornenex.healthu.R.mipmap.bdtzc_btn_box_notselected);
                            btn_notselected.setBounds(0, 0, btn_notselected.getMinimumWidth(), btn_notselected.getMinimumHeight());
                            tvConfirm.setCompoundDrawables(btn_notselected, null, null, null);
                        }
                    }
                });
            }

            tvSearchDevice = (TextView) findViewById(com.dornenex.healthu.R.id.tvSearchDevice);
            ThemeManager.getInstance(context).applyTheme(tvSearchDevice);
            if (tvSearchDevice != null) {
                tvSearchDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirmation is checked before connectivity, so an unticked box shows
                        // the confirm hint even when Wi-Fi is off.
                        if (mConfirmed) {
                            ScaleUtil scaleUtil = ScaleUtil.getInstance(context);
                            // With Wi-Fi off, a long toast asks the user to connect and no search
                            // screen opens.
                            if (scaleUtil.isWifiConnected()) {
                                Intent intent = new Intent(appContext, WifiSearchDeviceActivity.class);
                                startActivity(intent);
                            } else {
                                String sShow = getResources().getString(com.dornenex.healthu.R.string.wifi_start_connect);
                                ToastUtils.showLongText(appContext, sShow);
                            }
                        } else {
                            String sShow = getResources().getString(com.dornenex.healthu.R.string.wifi_bind_start_hint);
                            ToastUtils.showLongText(appContext, sShow);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action == null || action.isEmpty()) {
            return;
        }

        Logger.d("onEvent(): action=" + action);

        // WifiAdaptingFailedActivity posts this string when the user backs out of it.
        if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean == null)
            return;

        // Only the bound code closes this screen; any other code leaves it open.
        if (successBean.getCode() == WifiScaleFlow.CODE_BOUND) {
            Logger.d("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
            finish();
        }
    }
}
