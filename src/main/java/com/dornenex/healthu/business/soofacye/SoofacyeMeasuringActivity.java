/*
 * Runs one timed measurement with a Bluetooth scale and leads to either the success screen or the
 * failure screen. startSoofacyeMeasuring wires a MeasureSession whose samples, in tenths of a
 * second, update count and the on-screen time, then starts a 100 ms watchdog timer. The watchdog
 * and the Bluetooth switch listener report trouble by posting a failure string over EventBus,
 * which onEvent(String) handles on the main thread; a finished or capped measurement goes through
 * onTestSuccess. flagTesting, count and lastCount are shared by these callbacks and the timer
 * thread, and the paths that leave the screen also stop the scale through exitBMDJ.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.SoofacyeResultBean;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BleFailureListener;
import unnamed.BleStateListener;
import unnamed.BluetoothUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.MeasureDataListener;
import unnamed.MeasureSession;
import unnamed.BodyScaleUtils;
import unnamed.RankUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.ToastUtils;

public class SoofacyeMeasuringActivity extends BaseActivity {
    /**
     * Cap on count in tenths of a second; once count reaches it, the next sample ends the test as
     * a success.
     */
    public static final int MAX_MEASURING_COUNT = 9990;  // 999.0 seconds
    public static final int TIME_COUNT_INTERVAL = 100;   // ms
    /**
     * Turned on by the first sample and off by every success or failure path; the failure event
     * only navigates while it is true.
     */
    public boolean          flagTesting         = false; // 测量时的标志
    public double           strTimeCount;                // 测量计时 默认计时0秒（mS级0）

    public Context       context;
    public BluetoothUtil ppScale;
    /**
     * Latest sample value from the scale in tenths of a second, e.g. 125 means 12.5 s; read by the
     * watchdog and stored in the result.
     */
    public int           count;
    /**
     * Watchdog's expected count; it advances by one per 100 ms tick and is compared with count to
     * detect a stalled feed.
     */
    public int           lastCount;
    public Timer         checkTimer;
    public TimerTask     checkTimerTask;

    // 工具栏布局
    @BindView (R.id.iv_Left)
    public ImageView iv_Left;
    @BindView (R.id.tv_title)
    public TextView  tvTitle;

    @BindView (com.dornenex.healthu.R.id.iv_ksce_bg_top)
    public ImageView iv_ksce_bg_top;

    @BindView (com.dornenex.healthu.R.id.tvMeasureTime)
    public TextView  tvMeasureTime;

    //region ----------------- 测量 ----------------------
    private BleStateListener getBleStateInterface() {
        // Only the switch-off state acts; it posts the shared failure string so the handling runs
        // in onEvent(String) on the main thread.
        return new BleStateListener() {
            @Override
            public void onWorkStateChanged(PPBleWorkState state, PPDeviceModel model) {
            }

            @Override
            public void onSwitchStateChanged(PPBleSwitchState state) {
                if (PPBleSwitchState.PPBleSwitchStateOff == state) {
                    EventBus.getDefault().post("EVENT_STRING_MEASURING_BLE_FAILED");
                }
            }
        };
    }

    /**
     * Resets the shared state and shows "0.0" before any sample arrives, then builds the scale
     * client and starts the watchdog last.
     */
    private void startSoofacyeMeasuring() {
        flagTesting = false;
        count = 0;
        strTimeCount = 0;
        setMeasureTimeView(strTimeCount);

        MeasureSession mMeasureSession = new MeasureSession();
        mMeasureSession.setDataListener(new MeasureDataListener() {
            @Override
            public void onMeasuring(int value) {
                // Samples are tenths of a second, e.g. value 125 gives 12.5 s.
                double time = value / 10.0;

                if (!flagTesting) {
                    flagTesting = true;
                }

                if (value > 0) {
                    setMeasureTimeView(time);
                }

                // flagTesting was set just above, so this branch depends on count: once it has
                // reached 9990 (999.0 s), this sample finishes the test instead of updating count.
                if (count >= MAX_MEASURING_COUNT && flagTesting) {
                    if (count > 0) {
                        onTestSuccess(); // 有测量结果, 是测量成功
                    }
                } else {
                    count = value;
                }
            }

            @Override
            public void onMeasureFinished(int value) {
                // Keeps the final value so startMeasureSuccessActivity stores it in the result.
                count = value;
                onTestSuccess();
            }
        });

        mMeasureSession.setFailureListener(new BleFailureListener() {
            @Override
            public void onBleFailed() {
                bleFailedHandler(com.dornenex.healthu.R.string.soofacye_measuring_failed);
            }

            @Override
            public void onBleConnected() {
            }

            @Override
            public void onBleDisconnected() {
            }
        });

        BleOptions.Builder mBleOptionsBuilder = new BleOptions.Builder();
        mBleOptionsBuilder.setFeatures(BleOptions.ScaleFeatures.FEATURES_BMDJ);
        BleOptions mBleOptions = mBleOptionsBuilder.build();

        // The built instance is kept in ppScale so exitBMDJ can stop it later.
        BluetoothUtil.Builder mPPBuilder = new BluetoothUtil.Builder(this);
        mPPBuilder.setMeasureSession(mMeasureSession);
        mPPBuilder.setOptions(mBleOptions);
        mPPBuilder.setStateListener(getBleStateInterface());
        ppScale = mPPBuilder.build();

        startCheckTimer(); // 开始检查蓝牙交互是否正常(1 interval == 100 ms)
    }

    private void exitBMDJ() {
        ppScale.stopMeasuring();
    }

    // 测量中如果计数约3秒没有更新, 则视为蓝牙测量失败
    private void startCheckTimer() {
        // Cancelling any earlier timer first keeps one watchdog running, and lastCount restarts at
        // 0.
        stopCheckTimer(); // cancel old
        lastCount = 0;

        checkTimer = new Timer();
        checkTimerTask = new TimerTask() {
            // Runs on the Timer thread, so a failure is reported by posting to EventBus rather
            // than by touching views here.
            @Override
            public void run() {
                // While lastCount is 0 it keeps copying count, so the watchdog only starts
                // counting once samples have arrived.
                if (lastCount == 0) {
                    lastCount = count;
                } else {
                    // count rises about one per 100 ms while samples flow; if it stalls, lastCount
                    // pulls ahead, e.g. count stuck at 50 and lastCount at 50 gives a gap of 31
                    // after 31 ticks (about 3.1 s), and the failure is posted on each later tick.
                    if ((lastCount - count) > 30) {
                        if (flagTesting) {
                            EventBus.getDefault().post("EVENT_STRING_MEASURING_BLE_FAILED");
                        }
                    } else {
                        lastCount++;
                    }
                }
            } // run() 方法结束
        }; // Timer Task 结束

        // 定时器重复执行检查
        checkTimer.schedule(checkTimerTask, 0, 100);
    }

    private void stopCheckTimer() {
        // checkTimer and checkTimerTask are set and cleared together, so checking one guards both.
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
            checkTimerTask.cancel();
            checkTimerTask = null;
        }
    }

    /**
     * A msgId of 0 skips the toast; the order is stop the scale, open the failure screen, then
     * finish.
     */
    private void bleFailedHandler(int msgId) {
        flagTesting = false;

        if (msgId != 0) {
            ToastUtils.showLongText(context, context.getResources().getString(msgId));
        }

        exitBMDJ();
        startMeasureFailedActivity();
        finish();
    }

    private void onTestSuccess() {
        // Clearing the flag first stops a pending failure event from also opening the failure
        // screen.
        flagTesting = false;
        Logger.info("###startSoofacyeMeasuring(): count=" + count);

        exitBMDJ();
        startMeasureSuccessActivity();
        // count is reset only after startMeasureSuccessActivity has read it into the result and
        // intent extras.
        count = 0;
        stopCheckTimer();
        finish();
    }
    //endregion

    //region ----------------- 界面刷新 ----------------------

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(MeasureEvent measureEvent) {
        // Values above the 9990 cap are ignored; e.g. 250 shows as "25.0".
        int measuredCount = measureEvent.measuredCount;

        if (measuredCount > MAX_MEASURING_COUNT) {
            return;
        }

        double time = measuredCount / 10.0F;
        setMeasureTimeView(time);
    }

    private void setMeasureTimeView(double time) {
        if (tvMeasureTime != null) {
            // Below 100 s one decimal is shown, e.g. "12.5"; from 100 s the cast drops the
            // fraction, e.g. 123.7 shows "123".
            if (time < 100) {
                tvMeasureTime.setText(String.format(Locale.US, "%.1f", time));
            } else { // >= 100 seconds
                tvMeasureTime.setText(String.format(Locale.US, "%d", (int)time));
            }
        }
    }
    //endregion

    //region ----------------- 页面跳转 ----------------------

    // 无测量结果自动返回
    private void startMeasureFailedActivity() {
        Intent intent = new Intent(context, SoofacyeMeasureFailedActivity.class);
        startActivity(intent);
    }

    // 测量结束后会跳转到测量详情界面
    private void startMeasureSuccessActivity() {
        long timestamp = System.currentTimeMillis();

        // Default Result
        SoofacyeResultBean resultBean = new SoofacyeResultBean();
        // The result is stored in tenths of a second; the score below gets it in seconds via count
        // / 10.
        resultBean.setiResult(count);
        resultBean.setTimeStamp(timestamp);

        resultBean.setScore(RankUtils.calculateRank(
                null, null, null, null,
                null, null, settingManager.getUserGender(),
                settingManager.getUserAge(), count / 10.0F)); // 设置评分

        // 先进行结果报告信息的写入
        EventBus.getDefault().post(resultBean);

        // 判断完结果后, 播放提示音
        EventBus.getDefault().post("EVENT_STRING_START_RING_TONE");

        // 初始化测量结果
        SoofacyeMeasureSuccessActivity.resultHistoryBean = null;

        Intent intent = new Intent(this, SoofacyeMeasureSuccessActivity.class);
        // count and timestamp also travel as extras so the success screen can rebuild the same
        // result.
        intent.putExtra("KEY_SOOFACYE_MEASURE_RESULT", count);
        intent.putExtra("KEY_SOOFACYE_MEASURE_TIMESTAMP", timestamp);
        startActivity(intent);
    }

    //endregion

    //region ----------------- BaseActivity ----------------------

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_soofacye_measuring;
    }

    @Override
    public void initView() {
        context = this;

        // Guarding the register call avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 工具栏状态
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(com.dornenex.healthu.R.string.soofacye_measuring));
        // Non-Chinese titles get a smaller text size.
        if (!BodyScaleUtils.getLanguageCode(context).equals("zh")) {
            tvTitle.setTextSize(16);
        }
        ThemeManager.getInstance(context).applyTo(iv_ksce_bg_top);

    }

    @Override
    public void initData() {
        // 在界面ui出来以后再去蓝牙连接!!!
        startSoofacyeMeasuring();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onBackPressed() {
        // The scale and watchdog are stopped after the default back handling has run.
        super.onBackPressed();

        stopCheckTimer();
        stopBleMeasuring();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further EventBus calls while the timer and scale are being
        // torn down.
        EventBus.getDefault().unregister(this);
        stopCheckTimer();
        stopBleMeasuring();
        super.onDestroy();
    }

    @OnClick (R.id.iv_Left)
    public void onViewClicked(View view) {
        // Same cleanup as the back key: stop the watchdog, stop the scale and finish.
        if (view.getId() == R.id.iv_Left) { // 左上角退出按钮
            stopCheckTimer();
            stopBleMeasuring();
        }
    }

    private void stopBleMeasuring() {
        exitBMDJ();
        finish();
    }
    //endregion

    //region ----------------- EventListener ----------------------
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only the failure string is handled; the toast is shown on every such event, but
        // navigation only happens while a test is running.
        if (event == null || event.isEmpty()) {
            return;
        }
        Logger.debug("onEvent(): action=" + event);

        if (event.equals("EVENT_STRING_MEASURING_BLE_FAILED")) {
            ToastUtils.showLongText(context, getString(com.dornenex.healthu.R.string.soofacye_measuring_failed));

            if (!flagTesting) {
                return;
            }
            // Clearing the flag first means the repeated posts from the watchdog open the failure
            // screen only once.
            flagTesting = false;
            startMeasureFailedActivity();
            stopCheckTimer();
			stopBleMeasuring();
        }
    }

    // 测量过程中数据传递到测量界面
    public class MeasureEvent {
        /**
         * Count in tenths of a second, shown through onEvent(MeasureEvent).
         */
        public int measuredCount;
    }
    //endregion
}
