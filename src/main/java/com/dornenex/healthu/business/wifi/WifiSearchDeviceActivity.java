/*
 * Searches the local network for a Wi-Fi scale and binds it, falling back to manual Wi-Fi setup.
 * initView starts a UDP search thread that posts to ActivityHandler, and a one-second timer. A
 * MSG_SCALE_FOUND message carries an SN/MAC string that recvdSnMac parses and hands to
 * WifiScaleFlow for binding. A CODE_BOUND event sets flagSmartAdaptOK, which stops the timer, and
 * finishes the screen. If the timer reaches SEARCH_DURATION ticks first, the handler opens
 * WifiConfigActivity with match type 1 and finishes. onDestroy stops the thread, the timer and
 * pending messages.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.ResourceRequest;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UdpSearchRunnable;
import unnamed.WifiMatchTypeHolder;
import unnamed.WifiScaleFlow;

/**
 * 正在与设备配网ac.
 */

public class WifiSearchDeviceActivity extends BaseActivity {

    public Context context;
    public Context appContext;

    public static final int MSG_START_WIFI_CONFIG_ACTIVITY = 1;

    public UdpSearchRunnable udpRunnable;

    public String wifiScaleMacAddr;

    /**
     * 是否智能适配OK.
     */
    public boolean flagSmartAdaptOK = false;

    /**
     * 关于自定义的Handler.
     */
    public static ActivityHandler myHandler;

    /**
     * Counted in timer ticks; the first tick runs at once, so with 10 the tenth tick, about 9
     * seconds in, opens Wi-Fi configuration.
     */
    public int SEARCH_DURATION = 10;

    /**
     * Incremented only on the timer thread.
     */
    public int curProgress = 0;
    public Timer mTimer;

    public String wifiScaleSNCode;
    public WifiScaleFlow manager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_search_device;
    }

    @Override
    public void initData() {
        manager = new WifiScaleFlow(context);
    }

    @Override
    public void initView() {
        context = this;
        appContext = this.getApplicationContext();
        // Created here on the UI thread so that handleMessage runs there; it must exist before
        // searchDevice passes it to the search runnable.
        myHandler = new ActivityHandler(this);
        flagSmartAdaptOK = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TextView tvLoginBack = (TextView) findViewById(R.id.tv_loginBack);
        ImageView gifImageView = (ImageView) findViewById(R.id.gifSearchAnimate);
        /**
         * 搜索设备的GIF动画.
         */
        try {
            // Failures loading the animation are caught so they cannot stop the search from
            // starting.
            ResourceRequest<Integer> requestBuilder = ImageLoader.with(context).load(R.drawable.wifi_search_animation).asResource();
            requestBuilder.setDiskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tvLoginBack != null) {
            tvLoginBack.setVisibility(View.VISIBLE);
            tvLoginBack.setText("");
            tvLoginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The search starts before the timer so a found scale can bind before the timeout.
        searchDevice();
        startAdapting();

    }

    @Override
    public void initEvent() {

    }



    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (udpRunnable != null) {
            udpRunnable.stop();
            udpRunnable = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (myHandler != null) {
            // Pending messages are removed and the field nulled, so a late timer tick finds no
            // handler and cannot open configuration after destroy.
            myHandler.removeMessages(MSG_START_WIFI_CONFIG_ACTIVITY);
            myHandler.removeMessages(UdpSearchRunnable.MSG_SCALE_FOUND);
            myHandler.removeCallbacks(null);
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }


        ImageLoader.clear(context);
        super.onDestroy();
    }



    /**
     * 开始局域网内执行udp发送搜索指令.
     */
    private void searchDevice() {
        // The runnable runs on its own thread and is stopped in onDestroy.
        udpRunnable = new UdpSearchRunnable(context, myHandler);
        (new Thread(udpRunnable)).start();
    }

    /**
     * 开始适配
     */
    private void startAdapting() {
        curProgress = 0;
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Fields are read once into locals so that onDestroy nulling them mid-tick cannot
                // cause a null dereference.
                ActivityHandler handler = myHandler;
                Timer timer = mTimer;
                curProgress++;
                if (curProgress >= SEARCH_DURATION) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_START_WIFI_CONFIG_ACTIVITY;
                        handler.sendMessage(msg);
                    }
                    if (timer != null) {
                        timer.cancel();
                        mTimer = null;
                    }
                } else if ((flagSmartAdaptOK) && (timer != null)) {
                    timer.cancel();
                    mTimer = null;
                }
            }
        };
        // No initial delay, one tick every 1000 ms.
        mTimer.schedule(timerTask, 0, 1000);
    }


    /**
     * Static with a weak reference so that queued messages do not keep a destroyed activity alive;
     * messages arriving after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<WifiSearchDeviceActivity> activityRef;

        public ActivityHandler(WifiSearchDeviceActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiSearchDeviceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UdpSearchRunnable.MSG_SCALE_FOUND: {
                    String snAndMac = (String) msg.obj;
                    activity.recvdSnMac(snAndMac);
                    break;
                }
                case MSG_START_WIFI_CONFIG_ACTIVITY: {
                    Intent intent2WifiConfigAc = new Intent(activity.appContext, WifiConfigActivity.class);
                    // Match type 1 is both passed as an extra and stored in WifiMatchTypeHolder.
                    intent2WifiConfigAc.putExtra("KEY_MATCH_TYPE", 1);

                    WifiMatchTypeHolder.setMatchType(1);
                    activity.startActivity(intent2WifiConfigAc);
                    activity.finish();
                    break;
                }
            }
        }
    }

    private void recvdSnMac(String snAndMac) {
        // Strings of 16 characters or fewer are ignored.
        if ((snAndMac == null) || (snAndMac.isEmpty()) || (snAndMac.length() <= 16)) {
            return;
        }
        // SN follows the ':' up to the ',', the 17-character MAC follows the ','
        int startOfSn = snAndMac.indexOf(":") + 1;
        int endOfSn = snAndMac.indexOf(",");
        // For "X:ABC,AA:BB:CC:DD:EE:FF", startOfSn is 2 and endOfSn is 5, giving SN "ABC"; with no
        // ',' endOfSn is -1 and parsing stops, while with no ':' the SN starts at index 0.
        if (endOfSn < startOfSn) {
            return;
        }
        int startOfMac = endOfSn + 1;
        int endOfMac = startOfMac + 17;
        // The 17-character MAC must fit; any characters after it are ignored.
        if (endOfMac > snAndMac.length()) {
            return;
        }
        wifiScaleSNCode = snAndMac.substring(startOfSn, endOfSn);
        wifiScaleMacAddr = snAndMac.substring(startOfMac, endOfMac);

        // Binding uses the match type currently held in WifiMatchTypeHolder.
        manager.bindWifiScale(wifiScaleSNCode, false, null,
                WifiMatchTypeHolder.getMatchType());

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean != null) {
            int code = successBean.getCode();
            if (code == WifiScaleFlow.CODE_BOUND) {
                Logger.d("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
                // Setting the flag makes the next timer tick cancel the timer.
                flagSmartAdaptOK = true;
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action != null && !action.isEmpty()) {
            Logger.d("onEvent(): action=" + action);
            // Only this exact string closes the screen; other strings are just logged.
            if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
                finish();
            }
        }
    }
}
