/*
 * Static helpers that start and finish activities and check whether this app's process or a named
 * service is running. The start methods share the static lastStartTime and lastStartClass as a
 * debounce. Each one checks them first and, if the start came too soon, logs and returns early.
 * Otherwise it records the current time and target class before launching. Some variants block
 * only a repeat of the same class within 1000 ms, while others block any start in that window. The
 * slide variants apply push animations right after the start or finish call.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dornenex.gplus.R;

import java.util.List;

public class ActivityNavigator {

    /**
     * Wall-clock milliseconds of the last accepted start. Every start method shares it, so a start
     * through one method can block a start through another within 1000 ms.
     */
    public static long lastStartTime;
    /**
     * Class name of the last accepted start. It stays null until the first accepted start, and the
     * isEmpty check then lets that first call through.
     */
    public static String lastStartClass;

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. Returns null when the
     * chain ends at a context that is neither, such as an application context.
     */
    public static Activity findActivity(Context ctx) {
        if (ctx instanceof Activity) {
            return (Activity) ctx;
        }
        if (ctx instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) ctx).getBaseContext());// context是否继续是ContextWrapper，是则递归
        } else {
            return null;
        }
    }

    public static void finishWithSlideOut(Activity activity) {
        activity.finish();
        // The transition is set right after finish() so this exit uses the push-right animations.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Looks at this package's process. It returns true only when that process is not in the
     * foreground, and false when the process is not reported.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process whose name equals the package name is checked; any process with
                // a different name is skipped.
                if (context.getPackageName().equals(process.processName)) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when no process matches, so an unreported app counts as not in the
        // background.
        return false;
    }

    // 判断服务是否正在运行, 比较每个类名
    public static boolean isServiceRunning(Context ctx, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 40 running services are returned, and matching is on the exact component class
        // name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(40);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static void startActivityIfNotRepeated(Activity activity, Class<?> cls, Intent intent, boolean isFinish) {
        // Blocks only a repeat of the same class. For example, class A starts at t=0; A again at
        // t=800 ms is dropped because 800 < 1000, A at t=1200 proceeds, and class B proceeds at
        // any time.
        if (System.currentTimeMillis() - lastStartTime < 1000L && !TextUtils.isEmpty(lastStartClass)
                && lastStartClass.equals(cls.getName())) {
            Logger.log("Can't start pages repeatedly");
            return;
        }
        // State is recorded before the null checks, so a call with a null intent or activity still
        // arms the debounce.
        lastStartTime = System.currentTimeMillis();
        lastStartClass = cls.getName();
        if (intent != null && null != activity) {
            intent.setClass(activity, cls);
            activity.startActivity(intent);
        }
        // Finishing happens whether or not an intent was launched.
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startActivityWithSlide(Activity activity, Class<?> cls, boolean isFinish) {
        // Unlike startActivityIfNotRepeated, the class is not compared here. Any start within 1000
        // ms of the previous accepted one, through any method, is dropped.
        if (System.currentTimeMillis() - lastStartTime < 1000L && !TextUtils.isEmpty(lastStartClass)) {
            Logger.log("Can't start pages repeatedly");
            return;
        }
        lastStartTime = System.currentTimeMillis();
        lastStartClass = cls.getName();
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startActivityFromContext(Context ctx, Class<?> cls, boolean isFinish) {
        // Same class-agnostic 1000 ms window as startActivityWithSlide.
        if (System.currentTimeMillis() - lastStartTime < 1000L && !TextUtils.isEmpty(lastStartClass)) {
            Logger.log("Can't start pages repeatedly");
            return;
        }
        lastStartTime = System.currentTimeMillis();
        lastStartClass = cls.getName();
        Intent intent = new Intent();
        intent.setClass(ctx, cls);
        ctx.startActivity(intent);
        if (isFinish) {
            // The context is unwrapped to find an Activity to finish. If none is found, the new
            // activity is still started and nothing is finished.
            Activity activity = findActivity(ctx);
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public static void startActivityForResultGuarded(Activity activity, Class<?> cls, Intent intent, int requestFlag,
            boolean isFinish) {
        // Same-class debounce as startActivityIfNotRepeated. The result comes back to the calling
        // activity with requestFlag as the request code.
        if (System.currentTimeMillis() - lastStartTime < 1000L && !TextUtils.isEmpty(lastStartClass)
                && lastStartClass.equals(cls.getName())) {
            Logger.log("Can't start pages repeatedly");
            return;
        }
        lastStartTime = System.currentTimeMillis();
        lastStartClass = cls.getName();
        // With a null intent nothing is launched, yet the debounce state has already been updated.
        if (intent != null) {
            intent.setClass(activity, cls);
            activity.startActivityForResult(intent, requestFlag);
        }
    }

    public static void startFragmentForResult(Fragment fragment, Class<?> cls, Intent intent, int requestFlag) {
        if (System.currentTimeMillis() - lastStartTime < 1000L && !TextUtils.isEmpty(lastStartClass)
                && lastStartClass.equals(cls.getName())) {
            Logger.log("Can't start pages repeatedly");
            return;
        }
        lastStartTime = System.currentTimeMillis();
        lastStartClass = cls.getName();
        // A missing intent is replaced with an empty one, so the launch still happens with only
        // the target class set.
        if (intent == null) {
            intent = new Intent();
        }
        if (intent != null) {
            // Any exception from setting the class, launching or applying the transition is
            // printed and swallowed; the debounce state stays updated.
            try {
                intent.setClass(fragment.getActivity(), cls);
                fragment.startActivityForResult(intent, requestFlag);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
