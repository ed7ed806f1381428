package com.dornenex.healthu.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dornenex.healthu.broadcast.NetBroadcast;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import unnamed.Analytics;
import unnamed.ChannelUtils;
import unnamed.ScaleManager;
import unnamed.UserPrefs;

/**
 * The app's Application: holds the application context, the shared Gson and the run-time flags
 * that screens read (appMode, appType, isTestEnv, isLogEnabled).
 */
public class MyApplication extends Application {

    /** 1 once the splash has routed; other values open the older FAQ pages. */
    public static int appMode = 1;
    /** 1: the app talks to the vendor server (websocket, sync). */
    public static int appType = 1;
    /** true against the vendor's test server. */
    public static boolean isTestEnv = false;
    /** Logger writes only while this is true. */
    public static boolean isLogEnabled = false;

    private static MyApplication instance;
    private static Context appContext;
    private static Gson gson;
    private OkHttpClient apiClient;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /** The HTTP client of the calls made outside OkGo (ServerApi.sendTestRequest). */
    public synchronized OkHttpClient getApiClient() {
        if (apiClient == null) {
            apiClient = new OkHttpClient();
        }
        return apiClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        UserPrefs prefs = UserPrefs.instanceFor(this);
        ScaleManager.getInstance().init(this);
        // Android 7 and later hand the connectivity broadcast only to receivers registered at run
        // time; it is sticky, so the current state comes at once and pending records go up at start.
        registerReceiver(new NetBroadcast(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Outside SDKs start only once the privacy agreement is accepted (SplashActivity starts
        // them right after the user agrees).
        if (prefs.isAgreeProtocol()) {
            initThirdPartySdks();
        }
    }

    /**
     * Starts the outside SDKs. Called at start once the agreement is accepted, and by
     * SplashActivity when the user accepts it.
     */
    public void initThirdPartySdks() {
        ChannelUtils.init(this);
        Analytics.init(this, isLogEnabled);
    }
}
