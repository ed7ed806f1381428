/*
 * Runs the screen that hands an SSID and password to a Wi-Fi scale and waits for it to bind. The
 * match type picks the link path: a multicast smart-link, a fly-link with UDP search, a
 * ScaleManager config call, or an AT command sent over TCP. Each path reports back through the
 * static MessageHandler, SDK callbacks or EventBus events, which move apAdaptingState forward. A
 * countdown progress bar drives updateDigitalAnimate on each tick, which handles the timeout,
 * pings the server and retries the bind query every third tick. A bound event or the end of the
 * countdown closes the screen, and onPause or onDestroy stop all links and timers.
 */
package com.dornenex.healthu.business.wifi;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hiflying.smartlink.SmartLinkedModule;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.view.CircleTextProgressbar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils;
import unnamed.WifiMatchTypeHolder;
import unnamed.UdpSearchRunnable;
import org.greenrobot.eventbus.EventBus;
import unnamed.WifiScaleFlow;
import unnamed.ScaleUtil;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NetworkUtil;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import unnamed.Logger;
import unnamed.ScaleManager;
import unnamed.ScreenStateMonitor;
import unnamed.ServerApi;
import unnamed.ThemeManager;
import unnamed.FlyLinkManager;
import unnamed.WifiScaleCallback;
import unnamed.ConfigConstants;

/**
 * Ap配置-检测AP配置流程
 * step1：socket发送char数据
 * step2：socket接收char数据
 */
public class WifiAdaptingActivity extends BaseActivity implements OnSmartLinkListener {

    public static final String TAG = "WifiAdaptingActivity";
    public static final String TAG_CHECK_NETWORK = "TAG_CHECK_NETWORK";

    //匹配模式 smartLink
    public int matchType = 0;
    /**
     * Values for apAdaptingState. Only the value 1 (querying) makes updateDigitalAnimate run the
     * periodic bind query.
     */
    public static final int AP_STATE_START = 0;
    public static final int AP_STATE_QUERYING = 1;
    public static final int AP_STATE_QUERY_SUCCESS = 2;
    public static final int AP_STATE_QUERY_FAILED = 3;

    //wifi状态 0-查询未开始,1-查询中 2-查询成功 3-查询失败
    public int apAdaptingState;
    //配网成功标志
    public static final int MSG_RECV_OK = 1;
    public static final int MSG_RECV_FAILED = 2;
    /**
     * Step id given to the progress bar's listener. updateDigitalAnimate sets the seconds text
     * only when the step equals this value.
     */
    public static final int MSG_STEP_PROGRESS = 2;
    //智能配网
    public static final int MSG_SMART_SUCCESS_XH = 4;
    /**
     * Countdown length in milliseconds, 60 s. startTimer sets it again on every restart, so each
     * restart runs the full length.
     */
    public static final int MAX_ADAPTING_DURATION = 60 * 1000;
    public static int RECV_PORT = 19500;

    /**
     * The multicast linker and fly-link fields below are set only by the smart-link start methods.
     * mIsConncting keeps a link from being started twice until a callback or a stop clears it.
     */
    public SmartLinkedModule mSmartLinkedModule;
    public ISmartLinker mSmartLinker;
    public boolean mIsConncting = false;
    public FlyLinkManager mFlyLink;

    /**
     * UDP search started either right away (fly-link) or from onLinked (multicast). It reports the
     * scale's SN and MAC to mHandler as MSG_SCALE_FOUND, and it is stopped in several places, each
     * of which nulls it.
     */
    public UdpSearchRunnable udpRunnable;

    public WifiScaleFlow manager;
    public Context context;

    /**
     * SN read from ScaleUtil on the AP path. queryWifiInfo prefers it over sn when it is
     * non-empty.
     */
    public String hotspot_sn;
    /**
     * These fields are static, so every instance shares them; initView overwrites them from the
     * intent extras. startWBConnect also replaces sn with the code the scale reports.
     */
    public static String ssid = "";
    public static String passWord = "";
    public static String sn = "";
    public static String adress = "";
    /**
     * Static so background threads can reach it. onDestroy sets it to null, and senders such as
     * startSocket and sendFailedMsg check for null first, so late results are dropped.
     */
    public static MessageHandler mHandler;

    public CircleTextProgressbar ctProgressBar;
    public ScreenStateMonitor screenListener;

    public NetworkChangeReceiver networkChangeReceiver;
    public IntentFilter intentFilter;

    /**
     * Current phone Wi-Fi name, updated on each connectivity broadcast. It is empty when the
     * system reports an unknown SSID.
     */
    public String wifiName;
    public String wifiScaleSNCode;
    public String wifiScaleMacAddr;

    public Timer timer;
    public TimerTask timerTask;
    //服务器检测标志
    public static boolean isError = false;
    /**
     * Retry counter for startSocket. sendFailedMsg and onDestroy reset it.
     */
    public int num = 0;
    /**
     * Set once recvdSnMac starts a bind. On the smart-link path the periodic bind query runs only
     * after this, and onPause clears it.
     */
    public boolean isStartQuery = false;


    @Override
    public int getLayoutId() {
        // API 19 and above get the main layout; older versions get a separate layout.
        if (Build.VERSION.SDK_INT >= 19) {
            return R.layout.activity_wifi_adapting;
        } else {
            return R.layout.activity_wifi_adapting_kitkat43;
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        mHandler = new MessageHandler(this);
        // The match type comes from a shared holder and not from the intent, unlike the
        // credentials read below.
        matchType = WifiMatchTypeHolder.getMatchType();
        passWord = getIntent().getStringExtra("KEY_MATCH_PASSWORD");
        ssid = getIntent().getStringExtra("KEY_MATCH_SSID");
        sn = getIntent().getStringExtra("KEY_WIFI_SCALE_SN_CODE");
        adress = getIntent().getStringExtra("KEY_WIFI_SCALE_MAC_ADDRESS");
        Logger.info("ssid = " + ssid + " sn = " + sn);
        // The back view may be missing from the layout, so it is looked up and wired only when
        // present.
        TextView tv_back = (TextView) this.findViewById(R.id.tv_loginBack);
        if (tv_back != null) {
            tv_back.setVisibility(View.VISIBLE);
            tv_back.setText("");
            (tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ctProgressBar = (CircleTextProgressbar) this.findViewById(R.id.ctProgressBar);
        ctProgressBar.setProgressColor(getResources().getColor(ThemeManager.getInstance(context).getThemeColor()));
        ctProgressBar.setTextColor(getResources().getColor(ThemeManager.getInstance(context).getThemeColor()));
        initRecerver();
        startTimer();
        initScreenListener();
    }

    /**
     * 初始化监听广播
     */

    private void initRecerver() {
        //实例化过滤器并设置要过滤的广播
        intentFilter = new IntentFilter();
        // Listens for connectivity changes only, so that wifiName stays current for the AP-mode
        // check in updateDigitalAnimate.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //实例化广播监听
        networkChangeReceiver = new NetworkChangeReceiver();
        //将广播监听器和过滤器注册在一起    当网络变化的时候系统会发出一个广播
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * Refreshes wifiName on each connectivity change. The network-available check below only logs
     * and changes nothing.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectionManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

            wifiName = ScaleUtil.getInstance(context).getWifiName();

            // A name containing "unknown ssid" is cleared to empty, which makes the AP branch of
            // updateDigitalAnimate skip its ping.
            if (!TextUtils.isEmpty(wifiName)) {
                if (wifiName.contains("unknown ssid")) {
                    wifiName = "";
                }
            }
            //当前有网络时执行
            if (networkInfo != null && networkInfo.isAvailable()) {
                Logger.info("当前网络可用");
            } else {
                Logger.info("当前网络不可用");
            }
        }
    }

    /**
     * Turning the screen off pauses the countdown. Turning it back on restarts the countdown only
     * when the keyguard is not locking input; otherwise it waits for the user-present event.
     */
    private void initScreenListener() {
        screenListener = new ScreenStateMonitor(context);
        screenListener.setListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                Logger.debug("###onScreenOn()");
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(context.KEYGUARD_SERVICE);
                if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                    resumeTimer();
                }
            }

            @Override
            public void onScreenOff() {
                Logger.debug("###onScreenOff()");
                pauseTimer();
            }

            @Override
            public void onUserPresent() {
                Logger.debug("###onUserPresent()");
                resumeTimer();
            }
        });
    }

    /**
     * stopTimer nulls ctProgressBar, so this method looks the bar up again before stopping it. A
     * bar found this way is recolored with the fixed blue and not the theme color.
     */
    private void pauseTimer() {
        if (ctProgressBar == null) {
            ctProgressBar = (CircleTextProgressbar) this.findViewById(R.id.ctProgressBar);
            ctProgressBar.setProgressColor(getResources().getColor(R.color.background_blue));
        }
        if (ctProgressBar != null) {
            Logger.debug("###pauseTimer()");
            ctProgressBar.stop();
            //停止ping
            stopPingTimer();
        }
    }

    /**
     * Finds the bar again if stopTimer cleared it, because startTimer does nothing while the field
     * is null. The countdown then restarts from the full duration and does not resume where it
     * stopped.
     */
    private void resumeTimer() {
        if (ctProgressBar == null) {
            ctProgressBar = (CircleTextProgressbar) this.findViewById(R.id.ctProgressBar);
            ctProgressBar.setProgressColor(getResources().getColor(R.color.background_blue));
        }
        if (ctProgressBar != null) {
            Logger.debug("###resumeTimer()");
            startTimer();
        }
    }

    @Override
    public void initData() {

        // Must be set before any link starts, because sendFailedMsg, recvdSnMac and queryWifiInfo
        // all call into it.
        manager = new WifiScaleFlow(context);

        //匹配类型：0-smartLink, 1-AP配网
        Logger.debug("###initData(): matchType=" + matchType);
        // Type 0 is smart-link, 2 is the ScaleManager config, and any other value is AP over TCP.
        if (matchType == 0) {
            // Link type 3 selects the fly-link path. Type 2 and every other value use the
            // multicast linker.
            int ret = ScaleUtil.getLinkType(sn);
            if (ret == 2) {
                startSmartHF();
            } else if (ret == 3) {
                startSmartXH();
            } else {
                startSmartHF();
            }
        } else if (matchType == 2) {
            // The AP state stays at its default here until the config callback succeeds.
            startWBConnect();
        } else {
            // The AP state is set after the thread has started, so it can overwrite a querying
            // state that the socket result has already posted.
            startTCPClient();
            apAdaptingState = AP_STATE_START;
        }
    }

    /**
     * On success the code the scale reports replaces sn and the state becomes querying, so the
     * next third tick binds with that sn. A failure is ignored, and the countdown then ends in a
     * timeout.
     */
    private void startWBConnect() {
        ScaleManager.getInstance().setWifiCallback(new WifiScaleCallback() {
            @Override
            public void onSuccess(String codeno) {
                Logger.print("xxxxxxxxxxxx-" + codeno);
                WifiAdaptingActivity.this.apAdaptingState = AP_STATE_QUERYING;
                sn = codeno;
                stopPPScale();
            }

            @Override
            public void onFail(String message) {

            }
        });
        // Uses the static ssid, passWord and adress from initView.
        ScaleManager.getInstance().startWifiConfig(ssid, passWord, adress, ConfigConstants.WIFI_CONFIG_MODE);
    }

    /**
     * Called after a successful config and again in onPause.
     */
    private void stopPPScale() {
        ScaleManager.getInstance().disconnectTorre();
    }


    //wifi启动socket
    private void startTCPClient() {
        // Network I/O runs off the main thread; results come back through mHandler.
        Logger.info("###startTCPClient(): startTCP Client start new Thread");
        // Each new TCP attempt starts with a fresh retry count.
        num = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                //连接并发送char
                getHotspotSn();
                // Host and port can be overridden with system properties; otherwise the built-in
                // defaults are used.
                startSocket(System.getProperty("scale.ap.host", "10.10.100.254"), Integer.getInteger("scale.ap.port", 19999));
            }
        }).start();
    }

    //获取hotspot_sn
    private void getHotspotSn() {
        Logger.debug("###getHotspotSn AP接收到OK");
        // Read before connecting, so the bind query can use the hotspot SN.
        hotspot_sn = ScaleUtil.getInstance(context).getHotspotSn();
    }

    /**
     * 通过socket发送char数据
     * step1：连接成功
     * step2：发送char数据
     * step3：接收数据
     */
    private void startSocket(String ip, int port) {
        // Sends one AT+APCONFIG line and reads one reply. A reply starting with "+ok" posts
        // MSG_RECV_OK; anything else reconnects recursively until the retry limit. Any IOException
        // reports failure right away.
        String receData = null;
        byte[] receBuf = null;
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            socket = new Socket();
            // The connect times out after 30 s and each blocking read after 60 s.
            socket.connect(new InetSocketAddress(ip, port), 30000);
            String log = "###连接host=" + ip + " port=" + port;
            socket.isConnected();

            socket.setSoTimeout(60 * 1000);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();

            String cmd = "";
            /**
             * 以下CMD配网的参数可参考
             * WiFi的加密方式为：WPA2PSK
             * 认证方式为：AES
             */
            if (TextUtils.isEmpty(passWord)) {
                // With an empty password the command carries the fixed words open,none in place of
                // a key.
                cmd = "AT+APCONFIG=" + ssid + ",WPA2PSK,AES,open,none" + "\r\n";
            } else {
                cmd = "AT+APCONFIG=" + ssid + ",WPA2PSK,AES," + passWord + "\r\n";
            }
            Logger.verbose(TAG + "###-------------cmd ssid = " + ssid);
            // For example, ssid "Home" with password "abc" sends the UTF-8 bytes of
            // AT+APCONFIG=Home,WPA2PSK,AES,abc followed by CRLF.
            byte[] sendData = cmd.getBytes(Charset.forName("UTF-8"));
            outputStream.write(sendData, 0, sendData.length);
            outputStream.flush();

            int len;
            int timeout = 0;
            // Waits up to 20 checks one second apart for the first reply bytes. Only the bytes
            // already available when the wait ends are read.
            while ((len = inputStream.available()) == 0 && timeout < 20) {
                timeout++;
                Logger.verbose(TAG + "###-------------timeout=" + timeout + " available=" + len);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // If nothing arrived, len is 0 and the read returns 0, so receData stays null and the
            // reply counts as a failure.
            receBuf = new byte[len];
            int bufLen = inputStream.read(receBuf);
            log = "###-------------len=" + bufLen;
            if (bufLen > 0) {
                receData = new String(receBuf, 0, bufLen, Charset.forName("UTF-8"));
                log = "###-------------receData=" + receData;
            }
            inputStream.close();
            outputStream.close();
            socket.close();

            // Only the "+ok" prefix is checked. The rest of the reply is ignored.
            if (receData != null && receData.startsWith("+ok")) {
                MessageHandler handler = mHandler;
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_RECV_OK;
                    handler.sendMessage(message);
                }
            } else {
                // num grows by one per failed reply, and failure is sent once num is already 5.
                // With num starting at 0, that allows six connections in all.
                log = "###-------------num=" + num;
                //重发5次
                if (num >= 5) {
                    sendFailedMsg();
                } else {
                    num++;
                    startSocket(ip, port);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            String log = "###-------------" + e.toString();
            // An I/O error ends the attempt with no retry, unlike a wrong reply.
            sendFailedMsg();
        } finally {
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                sendFailedMsg();
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing after onDestroy has cleared mHandler. Otherwise it resets the retry count,
     * posts MSG_RECV_FAILED, which closes the screen, and opens the failure flow with the current
     * sn and ssid.
     */
    private void sendFailedMsg() {
        MessageHandler handler = mHandler;
        if (handler != null) {
            num = 0;
            Message message = handler.obtainMessage();
            message.what = MSG_RECV_FAILED;
            handler.sendMessage(message);
            manager.jumpToFailed2(true, sn, ssid, "");
        }
    }

    /**
     * An empty filter is set before the start. The listener is this activity, so onLinked,
     * onTimeOut and onCompleted drive the next steps.
     */
    private void startSmartHF() {
        mSmartLinker = MulticastSmartLinker.getInstance();
        mSmartLinker.setFilter("");

        // A start that throws leaves mIsConncting false, so a later call can try again.
        if (!mIsConncting) {
            try {
                mSmartLinker.setOnSmartLinkListener(this);
                mSmartLinker.start(context, passWord, ssid);
                mIsConncting = true;
                String log = "###initData(): mSmartLinker.start, ssid=" + ssid;
                Logger.debug(log);
            } catch (Exception e) {
                e.printStackTrace();
                String log = "###initData(): e=" + e.toString();
                Logger.debug(log);
            }
        }
    }

    /**
     * Unlike the multicast path, the UDP search starts at once, in parallel with the fly-link
     * broadcast.
     */
    private void startSmartXH() {
        mFlyLink = FlyLinkManager.getInstance();
        if (!mIsConncting) {
            mIsConncting = true;
            // The UDP search posts to the shared static handler, so its results are handled by
            // whichever instance owns that handler.
            udpRunnable = new UdpSearchRunnable(context, mHandler);
            new Thread(udpRunnable).start();
            // Only the password and context are passed. The SSID argument is null.
            mFlyLink.start(null, passWord, null, context);
        }
    }

    /**
     * Safe to call when the fly-link was never started: each part is checked for null, and the UDP
     * search is nulled so it is stopped only once.
     */
    private void stopLinkXH() {
        mIsConncting = false;
        if (mFlyLink != null) {
            mFlyLink.stop();
        }
        if (udpRunnable != null) {
            udpRunnable.stop();
            udpRunnable = null;
        }
    }

    /**
     * Leaving the screen stops the countdown, the fly-link and the ScaleManager link, and blocks
     * bind queries until recvdSnMac runs again. The multicast linker keeps running until
     * onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        isStartQuery = false;
        stopTimer();
        stopLinkXH();
        stopPPScale();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Nulls the bar so that later startTimer calls do nothing, and clears isError so no further
     * server check starts or reports an error.
     */
    public void stopTimer() {
        if (ctProgressBar != null) {
            ctProgressBar.stop();
            ctProgressBar = null;
        }
        isError = false;
        stopPingTimer();
    }

    //判断当前服务器是否还活着
    private void canServerReached() {
        // isError is true only while a countdown is active. Both callbacks run on an OkHttp
        // thread.
        if (isError) {
            ServerApi.getInstance().sendTestRequest(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.string();
                        // A response with a body only reads and discards it.
                        isError = true;
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // The flag is cleared before navigating, so when several failed checks are in
                    // flight, only the first opens the error screen.
                    if (isError) {
                        isError = false;
                        startNetWokeError();
                    }
                }
            });
        }
    }

    //停止 ping
    public void stopPingTimer() {
        // The Timer fields are cleared so that a second call does nothing.
        if (timer != null) {
            timer.cancel();
            if (timerTask != null) timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    //每3秒判断服务器是否能连通,如果连不通就跳到网络异常页面
    private void startPingServer(final int progress) {
        // Runs on every third tick. If the bar is gone or no longer running, it stops the ping
        // timer in place of checking.
        if (progress % 3 == 0) {
            if (ctProgressBar != null && ctProgressBar.isStart()) canServerReached();
            else stopPingTimer();
        }
    }

    /**
     * Stops the countdown first so no more ticks arrive, then passes the match type and
     * credentials to the error screen and closes this one.
     */
    private void startNetWokeError() {
        stopTimer();
        Intent intent = new Intent(context, WifiStatusNetWokeErrorActivity.class);
        intent.putExtra("KEY_MATCH_TYPE", matchType);
        intent.putExtra("KEY_MATCH_SSID", ssid);
        intent.putExtra("KEY_MATCH_PASSWORD", passWord);
        intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn);
        startActivity(intent);
        finish();
    }

    /**
     * Sets isError so server checks can run, then sets up and restarts the bar as a 60 s countdown
     * that reports through progressListener. Does nothing while the bar field is null.
     */
    public void startTimer() {
        if (ctProgressBar != null) {
            isError = true;
            ctProgressBar.setCountdownProgressListener(MSG_STEP_PROGRESS, progressListener);
            ctProgressBar.setTimeMillis(MAX_ADAPTING_DURATION);
            ctProgressBar.setSweepAngle(1800);
            ctProgressBar.setCurrentAngle(0);
            ctProgressBar.setMaxValues(360);
            ctProgressBar.setCurrentValues(360);
            ctProgressBar.reStart();
        }
    }

    /**
     * Clears the connection flags, unregisters the receivers and EventBus, stops every link and
     * timer, then empties and drops the static handler so late background posts are dropped.
     */
    @Override
    public void onDestroy() {
        num = 0;
        isStartQuery = false;
        mIsConncting = false;
        unregisterReceiver(networkChangeReceiver);
        EventBus.getDefault().unregister(this);
        if (mSmartLinker != null) {
            mSmartLinker.setOnSmartLinkListener(null);
            mSmartLinker.stop();
        }
        stopLinkXH();
        stopTimer();
        if (udpRunnable != null) {
            udpRunnable.stop();
            udpRunnable = null;
        }
        // Removing callbacks and messages with a null token clears everything queued, including
        // the message types removed one by one above.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_RECV_OK);
            mHandler.removeMessages(MSG_RECV_FAILED);
            mHandler.removeMessages(MSG_SMART_SUCCESS_XH);
            mHandler.removeMessages(UdpSearchRunnable.MSG_SCALE_FOUND);
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        screenListener.unregisterReceiver();
        ScaleManager.getInstance().destroy();
        super.onDestroy();
    }


    /**
     * Holds the activity weakly so queued messages do not keep it alive. Messages that arrive
     * after the activity is collected or finishing are dropped.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<WifiAdaptingActivity> activityRef;

        public MessageHandler(WifiAdaptingActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiAdaptingActivity activity = activityRef.get();
            // Messages arrive on the main looper, since the handler is created in initView without
            // an explicit looper.
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_RECV_OK:
                        // Only moves the state. Binding then happens through queryWifiInfo on the
                        // next third tick.
                        activity.apAdaptingState = AP_STATE_QUERYING;
                        break;
                    case MSG_RECV_FAILED: {
                        // A TCP failure closes the screen at once; sendFailedMsg has already
                        // opened the failure flow.
                        activity.stopTimer();
                        activity.finish();
                    }
                    break;
                    case MSG_SMART_SUCCESS_XH: {
                        //智能配网中收到秤回复的UDP包
                        DatagramPacket packet = (DatagramPacket) msg.obj;
                        if (packet != null) {
                            // Copies only the packet's valid bytes, from offset 0 to getLength,
                            // because the backing buffer can be longer than the payload.
                            byte[] data = new byte[packet.getLength()];
                            System.arraycopy(packet.getData(), 0, data, 0, packet.getLength());
                            try {
                                String str = new String(data, "UTF-8");
                                Logger.info("Success,WIFI Address:" + packet.getAddress() + " Return:" + str);
                                activity.recvdSnMac(str);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // The fly-link stops whether or not the packet held data.
                        activity.mIsConncting = false;
                        activity.stopLinkXH();
                    }
                    break;
                    // Sent by UdpSearchRunnable with the reply text as a String. It goes to the
                    // same parsing as a fly-link packet.
                    case UdpSearchRunnable.MSG_SCALE_FOUND:
                        //智能配网中回复秤的mac地址和sn码
                        activity.mIsConncting = false;
                        Logger.info("配网成功 mIsConncting = " + activity.mIsConncting);
                        activity.recvdSnMac((String) msg.obj);
                        Logger.debug("###handleMessage() MSG_RECV_WIFI_SCALE_SN_MAC");
                        activity.stopLinkXH();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Parses a reply shaped like prefix:SN,MAC. For "SN:ABC123,11:22:33:44:55:66" the SN is
     * "ABC123" and the MAC is "11:22:33:44:55:66". The bind starts as soon as the SN is parsed,
     * and the state then becomes querying.
     */
    private void recvdSnMac(String strData) {
        Logger.debug("###recvdSnMac() strData=" + strData);

        // Replies of 16 characters or fewer are ignored.
        if (strData != null && !strData.isEmpty() && strData.length() > 16) {
            try {
                // If there is no colon, indexOf returns -1 and the SN starts at index 0. If there
                // is no comma, substring throws, the outer catch skips the bind, and the state
                // stays unchanged.
                wifiScaleSNCode = strData.substring(strData.indexOf(":") + 1, strData.indexOf(","));
                isStartQuery = true;
                manager.bindWifiScale(wifiScaleSNCode, false, adress, ssid);
                try {
                    // The MAC is the 17 characters after the first comma. A shorter tail throws,
                    // and the fixed all-F address is stored instead.
                    wifiScaleMacAddr = strData.substring(strData.indexOf(",") + 1, strData.indexOf(",") + 18);
                } catch (Exception e) {
                    wifiScaleMacAddr = "FF:FF:FF:FF:FF:FF";
                    e.printStackTrace();
                }
                apAdaptingState = AP_STATE_QUERYING;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In smart-link mode, every fifth tick checks the phone's network and opens the error screen
     * when it is down. On all other ticks the display update runs on the UI thread.
     */
    public CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int step, final int value) {
            if (matchType == 0 && value % 5 == 0 && !NetworkUtil.isNetworkAvailable(context)) {
                startNetWokeError();
            } else
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDigitalAnimate(step, value);
                    }
                });
        }
    };

    /**
     * Handles one countdown tick. It shows the seconds left, treats 1 or less as a timeout, pings
     * the server when the mode and Wi-Fi name allow it, and binds every third tick while the state
     * is querying.
     */
    private void updateDigitalAnimate(int step, final int progress) {

        String log = "###updateDigitalAnimate(): progress=" + progress + " apAdaptingState=" + apAdaptingState;
        Logger.debug(log);
        // On a timeout the activity finishes, but the ping and query checks below still run once
        // for that tick.
        if (step == MSG_STEP_PROGRESS) {
            if (ctProgressBar != null) {
                if (ctProgressBar != null)
                    ctProgressBar.setText(String.valueOf(progress) + "s");
            }
        }

        // The AP state is marked failed only for match type 1. The failure flow opens only while
        // the bar still exists, which stopTimer would have cleared.
        if (progress <= 1) {
            if (matchType == 1)
                apAdaptingState = AP_STATE_QUERY_FAILED;//搜索失败状态
            if (ctProgressBar != null)
                manager.jumpToFailed2(true, sn, ssid, "");
            stopTimer(); //超时
            finish();
        }


        Logger.info("###------------ wifiName = " + wifiName + "  hotspot_sn = " + hotspot_sn
                + " apAdaptingState = " + apAdaptingState + " matchType = " + matchType
                + " Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);


        // Smart-link pings the server on every third tick. AP mode pings only once the phone is on
        // a network whose name does not contain the hotspot SN, and only after the count falls
        // below 40.
        if ((matchType == 0) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            startPingServer(progress);
        } else if ((matchType == 1) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && !TextUtils.isEmpty(wifiName) && !wifiName.contains(hotspot_sn)) {
            // If hotspot_sn is null here, contains throws a NullPointerException.
            Logger.info("###------------ wifiName11 = " + wifiName);
            if (progress < 40) {
                startPingServer(progress);
            }
        } else {
            Logger.info("###------------ wifiName22 = " + wifiName);
        }

        //需要去查询绑定状态
        if (progress % 3 == 0 && apAdaptingState == 1) {
            // Smart-link binds only after recvdSnMac has run. The AP and ScaleManager paths bind
            // on every third tick while querying.
            if (matchType == 0) {
                Logger.info("###------------ Smart progress%3 = " + progress);
                if (isStartQuery)
                    queryWifiInfo();
            } else {
                Logger.info("###------------ AP progress%3 = " + progress);
                queryWifiInfo();
            }
        }

    }

    /**
     * Binds with hotspot_sn when it is non-empty, otherwise with sn. If both are empty, nothing is
     * sent.
     */
    private void queryWifiInfo() {
        String code = "";
        Logger.debug("###queryWifiInfo() hotspot_sn = " + hotspot_sn + " sn = " + sn);
        if (hotspot_sn != null && !hotspot_sn.isEmpty()) {
            code = hotspot_sn;
            manager.bindWifiScale(code, false, adress, ssid);
        } else {
            if (!TextUtils.isEmpty(sn))
                manager.bindWifiScale(sn, false, adress, ssid);
        }
    }

    /**
     * Lets other code drive the same tick handling through an EventBus ProgressEvent, delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
        if (event != null) {
            updateDigitalAnimate(event.step, event.value);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action != null && !action.isEmpty()) {
            Logger.verbose("onEvent(): action=" + action);
            // Any other non-empty string event is only logged.
            if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean != null) {
            // Any other result code is ignored, and the countdown keeps running.
            if (successBean.getCode() == WifiScaleFlow.CODE_BOUND) {
                Logger.verbose("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
                // The state becomes success only from querying. The screen closes with a toast
                // either way.
                if (apAdaptingState == AP_STATE_QUERYING) //配网中收到消息
                    apAdaptingState = AP_STATE_QUERY_SUCCESS;
                ToastUtils.showShortText(this, getString(R.string.config_wifi_success));
                stopTimer();
                finish();
            }
        }
    }

    /**
     * The multicast linker has finished sending, so a UDP search starts to receive the scale's SN
     * and MAC reply. This replaces any search already held in the field without stopping it.
     */
    @Override
    public void onLinked(SmartLinkedModule module) {
        Logger.debug("###onLinked() ok");
        udpRunnable = new UdpSearchRunnable(context, mHandler);
        new Thread(udpRunnable).start();
    }

    /**
     * Clearing the flag allows startSmartHF to start the link again. The countdown keeps running.
     */
    @Override
    public void onTimeOut() {
        String log = "###onTimeOut()";
        Logger.debug(log);
        mIsConncting = false;
    }

    /**
     * Stops the UDP search that onLinked started.
     */
    @Override
    public void onCompleted() {
        String log = "###onCompleted()";
        Logger.debug(log);

        mIsConncting = false;

        if (udpRunnable != null) {
            udpRunnable.stop();
            udpRunnable = null;
        }
    }

    /**
     * An inner, non-static class, so instances need an enclosing activity. step and value are
     * passed unchanged to updateDigitalAnimate.
     */
    public class ProgressEvent {
        public int step;
        public int value;
    }

}
