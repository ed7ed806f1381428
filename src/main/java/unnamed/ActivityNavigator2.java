/*
 * Starts activities while refusing to open the same page twice within one second. Each of the
 * three entry points compares the current time and the target class name against two static fields
 * that all of them share. If the launch goes ahead, it records both values; if not, it only logs.
 * The Activity-based variants also play the push-left enter and exit animations, and
 * startPageWithIntent can finish the calling activity afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dornenex.gplus.R;

public class ActivityNavigator2 {
    /**
     * Time in milliseconds of the last launch that passed the guard; it starts at zero, so the
     * first call is never blocked.
     */
    public static long lastNavigationTime;
    public static String lastNavigationClass;

    public static void startPageWithIntent(Activity activity, Class<?> page, Intent intent,
                                           boolean isClose) {

        // Example: a launch of page A at t=4400 blocks another A at t=5000 (600 < 1000), while
        // page B passes at once; blocked calls leave the timestamp untouched, so the window counts
        // from the last accepted launch.
        if ((System.currentTimeMillis() - lastNavigationTime) < 1000 &&
                !TextUtils.isEmpty(lastNavigationClass) &&
                lastNavigationClass.equals(page.getName())) {
            Logger.log("Can't start pages repeatedly");
        } else {
            // Recorded before the null check, so a call with a null intent or activity still
            // starts a one-second window for this page.
            lastNavigationTime = System.currentTimeMillis();
            lastNavigationClass = page.getName();

            if (intent != null && activity != null) {
                intent.setClass(activity, page);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }

            // When isClose is true, the caller is finished even if intent was null and no page was
            // started.
            if (isClose) {
                activity.finish();
            }
        }
    }

    /**
     * 直接根据这个方法来跳转页面。
     *
     * @param context
     * @param page
     */
    public static void startPage(Context context, Class<?> page) {

        if ((System.currentTimeMillis() - lastNavigationTime) < 1000 &&
                !TextUtils.isEmpty(lastNavigationClass) &&
                lastNavigationClass.equals(page.getName())) {
            Logger.log("Can't start pages repeatedly");
        } else {
            lastNavigationTime = System.currentTimeMillis();
            lastNavigationClass = page.getName();
            // Only a Context is available here, so no transition animation is applied.
            Intent intent = new Intent();
            intent.setClass(context, page);
            context.startActivity(intent);
        }

    }

    /**
     * 可以识别上一页面
     *
     * @param activity
     * @param page
     */
    public static void startPageForResult(Activity activity, Class<?> page, int code) {

        if ((System.currentTimeMillis() - lastNavigationTime) < 1000 &&
                !TextUtils.isEmpty(lastNavigationClass) &&
                lastNavigationClass.equals(page.getName())) {
            Logger.log("Can't start pages repeatedly");
        } else {
            lastNavigationTime = System.currentTimeMillis();
            lastNavigationClass = page.getName();
            Intent intent = new Intent();
            intent.setClass(activity, page);
            // The code comes back to the launching activity's onActivityResult, which is how the
            // opened page's result is matched to this request.
            activity.startActivityForResult(intent, code);
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }
    }

}
