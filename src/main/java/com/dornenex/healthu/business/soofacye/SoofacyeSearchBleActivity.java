/*
 * Waits up to thirty seconds for a scale to connect over Bluetooth LE, shows a live countdown, and
 * opens SoofacyeStartActivity once the scale connects. Each onResume restarts two things: a
 * one-second Timer, and a search across the addresses of every device stored in
 * DeviceInfoDbHelper. The timer runs off the main thread, so it posts counts and the timeout
 * through the static SearchHandler. The handler then updates the view or shows a retry dialog on
 * its own looper thread. flagSearchSuccess is set by the connect callback; it halts the countdown
 * and keeps stopSearchBle from stopping the search that just connected.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.norveto.ppscale.business.ble.BleOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityNavigator;
import unnamed.Logger;
import unnamed.BleConnectCallback;
import unnamed.BleManager;
import unnamed.BluetoothUtil;
import unnamed.CancelListener;
import unnamed.ConfirmListener;
import unnamed.DeviceInfoDbHelper;
import unnamed.ConfirmDialog;
import unnamed.DismissCallback;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LocaleUtils;

public class SoofacyeSearchBleActivity extends BaseActivity {
    /**
     * Starting count in seconds. The timer lowers it by one per tick, and the timeout fires on the
     * tick after it reaches 0.
     */
    public static final int TIME_COUNT_DOWN_DURATION = 30;
    /**
     * Static so the anonymous timer task and sendMessage can reach it. Replaced in initData and
     * set to null in clearMessage; after that, sendMessage drops every message.
     */
    public static SearchHandler handler;

    public Timer timer;
    public TimerTask timerTask;
    /**
     * The active search, or null when none runs. startSearchBle stops and replaces it, and the
     * delayed start checks that it is still set.
     */
    public BluetoothUtil ppScale;

    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;

    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tvTimeLeft)
    public TextView tvTimeLeft;

    @BindView(R.id.ivStepOnScale)
    public ImageView ivStepOnScale;
    @BindView(R.id.gifvPoints)
    public ImageView gifvPoints;

    public Context context;
    /**
     * Seconds left. Written by the timer thread and reset to TIME_COUNT_DOWN_DURATION on each
     * start.
     */
    public int count;
    /**
     * Set once a connection succeeds. The next tick then stops the timer without a timeout, and
     * stopSearchBle leaves ppScale running.
     */
    public boolean flagSearchSuccess;

    @Override
    public int getLayoutId() {
        return R.layout.activity_soofacye_search_ble;
    }

    @Override
    public void initData() {
        // Built here so it binds to the looper of the thread running initData. It replaces any
        // handler left by an earlier instance of this activity.
        handler = new SearchHandler(SoofacyeSearchBleActivity.this);
    }

    @Override
    public void initEvent() {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        Logger.log("###initView()");

        context = SoofacyeSearchBleActivity.this;

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.soofacye_search_ble_titile));
        // Titles in languages other than Chinese are shrunk to 16sp.
        if (!LocaleUtils.getLanguageCode(context).equals("zh")) {
            tvTitle.setTextSize(16);
        }

        ImageRequest request = ImageLoader.with(context).load(R.drawable.soofacyestart);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(ivStepOnScale);

        ImageRequest request2 = ImageLoader.with(context).load(R.drawable.points);
        request2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request2.into(gifvPoints);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        stopSearchBle();
        finish();
    }

    @Override
    public void onDestroy() {
        // clearMessage nulls the static handler, so a tick still in progress drops its message
        // instead of reaching a destroyed activity.
        stopSearchBle();
        stopTimerCountDown();
        clearMessage();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the countdown stops here; the search keeps running until onResume replaces it or
        // the activity is destroyed.
        stopTimerCountDown();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts again from the full 30 seconds with a fresh search, rather than
        // continuing the old countdown.
        startTimerCountDown();
        startSearchBle();
    }

    @Override
    public void onStop() {
        stopTimerCountDown();
        super.onStop();
    }

    @OnClick({com.dornenex.gplus.R.id.iv_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.dornenex.gplus.R.id.iv_Left:
                stopSearchBle();
                ActivityNavigator.finishWithSlideOut(this);
                break;
            default:
                break;
        }
    }

    public static class SearchHandler extends Handler {
        public final WeakReference<SoofacyeSearchBleActivity> activityRef;

        public SearchHandler(SoofacyeSearchBleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a destroyed activity be collected; messages that arrive
            // after that are ignored.
            final SoofacyeSearchBleActivity activity = activityRef.get();
            if (activity != null) {
                // 6001 means the countdown ran out. 6002 carries the remaining seconds as an
                // Integer boxed by the timer task. Other codes are ignored.
                switch (msg.what) {
                    case 6001: {
                        activity.searchTimeoutHandler();
                        break;
                    }
                    case 6002: {
                        if (msg.obj != null) {
                            activity.searchTimeLeftHandler(((Integer) msg.obj).intValue());
                        } else
                            Logger.log("###msg.obj == null");
                        break;
                    }
                }
            }
        }
    }

    private void clearMessage() {
        if (handler != null) {
            handler.removeMessages(6002);
            handler.removeMessages(6001);
            handler.removeCallbacks(null);
            // Passing null removes every pending callback and message on this handler, not only
            // the two codes above.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void initProgressPoint() {
        String s1 = String.valueOf(count);

        tvTimeLeft.setText(s1);
    }

    private void sendMessage(Object obj, final int what) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;

        // Read once into a local, so a concurrent clearMessage cannot null the field between the
        // check and the send.
        final SearchHandler h = handler;
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    /**
     * timer
     */
    private void startTimerCountDown() {
        // Cancels any running timer first, so two tasks never decrement count at the same time.
        stopTimerCountDown();

        count = TIME_COUNT_DOWN_DURATION;
        flagSearchSuccess = false;

        // Shows the full 30 right away; the first tick, scheduled with no delay, then changes it
        // to 29.
        initProgressPoint();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Logger.log("###startTimerCountDown(): count=" + count);
                // Trace: count starts at 30. Ticks 1 to 30 lower it to 0 and post 6002 with 29
                // down to 0. Tick 31, about 30 seconds in, takes the else branch, posts 6001 and
                // stops. After a success, the else branch stops the timer without posting 6001,
                // because count is still above 0.
                if (!flagSearchSuccess && count > 0) {
                    count--;

                    sendMessage(count, 6002);
                } else {
                    if (count <= 0) {
                        sendMessage(null, 6001);
                    }
                    // Cancelling the Timer from inside its own task is allowed and ends any
                    // further ticks.
                    stopTimerCountDown();
                }
            }
        };

        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimerCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    /**
     * BLE
     */
    private void startSearchBle() {
        Logger.log("###startSearchBle(): go");

        // The stored address of every known device is handed to BluetoothUtil.Builder to limit the
        // search.
        final List<DeviceInfo> deviceInfos = DeviceInfoDbHelper.getAllDevices();
        final List<String> deviceAddresses = new ArrayList<>();
        for (DeviceInfo device : deviceInfos) {
            deviceAddresses.add(device.getAddress());
        }

        Logger.log("###startSearchBle(): BleManager->connectBMDJ()");

        final BleManager bleManager = new BleManager();
        // BleManager becomes the callback of the BluetoothUtil built below and reports connection
        // results to this listener.
        bleManager.connectBMDJ(new BleConnectCallback() {
            @Override
            public void onConnectFailed() {
                Logger.log("###startSearchBle(): connectFailed()");
            }

            @Override
            public void onConnectSuccess() {
                Logger.log("###startSearchBle(): connectSuccess()");

                //跳转至下一页面
                Intent intent = new Intent(context, SoofacyeStartActivity.class);
                // Set before the next screen starts, so that stopSearchBle, called from onDestroy
                // after finish, leaves the connected ppScale running.
                flagSearchSuccess = true;
                startActivity(intent);
                finish();
            }
        });

        final BleOptions.Builder builder2 = new BleOptions.Builder();
        builder2.setFeatures(BleOptions.ScaleFeatures.FEATURES_BMDJ);
        builder2.setTimeoutSeconds(19);
        final BleOptions options = builder2.build();

        // Stops and drops a search left by an earlier call before ppScale is replaced; this is
        // skipped once a connection has succeeded.
        stopSearchBle();
        final BluetoothUtil.Builder builder = new BluetoothUtil.Builder(getApplicationContext());
        builder.setDeviceAddresses(deviceAddresses);
        builder.setOptions(options);
        builder.setCallback(bleManager);
        ppScale = builder.build();

        // The start waits 100 ms on the current thread's looper. It is skipped if ppScale was
        // cleared or the activity was destroyed in the meantime.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ppScale != null && !isDestroyed()) {
                    ppScale.startSearch();
                }
            }
        }, 100);
    }

    private void stopSearchBle() {
        // Does nothing after a successful connection, so the connected search is not stopped when
        // the activity finishes.
        if (ppScale != null && !flagSearchSuccess) {
            ppScale.stopSearch();
            ppScale = null;
        }
    }

    /**
     * Message Handler
     */
    public void searchTimeoutHandler() {
        // Both stop before the dialog appears, so nothing ticks or searches while the user
        // decides.
        stopTimerCountDown();
        stopSearchBle();

        String title = getString(R.string.soofacye_search_ble_failed);
        String cancel = getString(R.string.confirm);
        String confirm = getString(R.string.family_cancel);

        // The confirm listener restarts the countdown and search just as onResume does. The cancel
        // listener and dismissing the dialog both finish the activity.
        ConfirmDialog.showDialog(context,
                title,
                confirm,
                new CancelListener() {
                    @Override
                    public void onCancel(String result) {
                        finish();
                    }
                }, cancel, new ConfirmListener() {
                    @Override
                    public void onConfirm(String result) {
                        startTimerCountDown();
                        startSearchBle();
                    }
                }, new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
    }

    private void searchTimeLeftHandler(final int leftcount) {
        Logger.log("###leftcount=" + leftcount);

        // Called only from SearchHandler, so the view is updated on the handler's looper thread
        // and never from the timer thread.
        String leftTime = String.valueOf(leftcount);
        tvTimeLeft.setText(leftTime);
    }
}
