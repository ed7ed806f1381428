package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

public class Analytics {
    public static Context appContext;

    public static void startPageTracking() {
        PageModeHelper.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化 Analytics
     */
    public static void init(Context context, boolean debug) {
        // The application context is stored before configure runs, because debug setup reads it.
        appContext = context.getApplicationContext();
        Analytics.configure(debug);

        UMConfigure.init(context, 1, "");
    }

    /**
     * 预初始化 Analytics
     */
    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.preInit(context, appKey, channel);
    }

    /**
     * 友盟配置
     */
    public static void configure(boolean debug) {
        //日志输出开关
        UMConfigure.setLogEnabled(debug);
        //调试时关闭加密
        UMConfigure.setEncryptEnabled(!debug);
        UMConfigure.setProcessEvent(true);
        UMCrash.setDebug(debug);
        //不捕获未处理异常
        MobclickAgent.setCatchUncaughtExceptions(false);
        // A failure to start debug logging is printed and ignored, so it never stops
        // initialisation.
        if (debug) {
            try {
                DebugLogger.init(appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing. Debug behaviour is set only through configure.
     */
    public static void setDebugMode(boolean debug) {
    }
}
