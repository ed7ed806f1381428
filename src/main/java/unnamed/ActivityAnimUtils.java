package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dornenex.gplus.R;

/**
 * Starts and finishes screens with a given pair of transition animations (the Wi-Fi setup
 * pages slide up from the bottom and leave downwards).
 */
public class ActivityAnimUtils {

    /** Started from the screen on top, the one the user is looking at. */
    public static void startActivity(Intent intent, int enterAnim, int exitAnim) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top == null) {
            Logger.error("ActivityAnimUtils: no screen to start " + intent.getComponent());
            return;
        }
        top.startActivity(intent);
        top.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void finishWithAnim(Activity activity, int enterAnim, int exitAnim) {
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /** Closes a Wi-Fi setup page downwards. */
    public static void finishActivity(Activity activity) {
        finishWithAnim(activity, R.anim.push_left_out_al, R.anim.push_bottom_out);
    }
}
