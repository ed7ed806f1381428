/*
 * Every method routes through write, which checks the shared MyApplication.isLogEnabled flag on
 * each call, so setting the flag through init affects all later calls. Each method uses a fixed
 * priority, and all use TAG except log(tag, msg), which takes its own tag.
 */
package unnamed;

import android.util.Log;

import com.dornenex.healthu.application.MyApplication;

/**
 * The app's log: every level writes to logcat under one tag while MyApplication.isLogEnabled is
 * true, and nothing otherwise.
 */
public class Logger {

    public static final String TAG = "HealthU";

    /**
     * String.valueOf turns a null msg into the text "null", so any object, null included, can be
     * passed.
     */
    private static void write(int priority, String tag, Object msg) {
        if (MyApplication.isLogEnabled) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    /** Turns logging on (Analytics calls it in debug mode). */
    public static void init(android.content.Context context) {
        // The context is unused; only the flag is set, and nothing in this class sets it back to
        // false.
        MyApplication.isLogEnabled = true;
    }

    public static void log(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    /**
     * Logs at ASSERT, the highest Log priority.
     */
    public static void a(Object msg) {
        write(Log.ASSERT, TAG, msg);
    }

    public static void verbose(Object msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void d(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void info(Object msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void i(Object msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void warn(Object msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void w(Object msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void e(Object msg) {
        write(Log.ERROR, TAG, msg);
    }
}
