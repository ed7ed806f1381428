/*
 * Shows Android toasts from a string resource or from text, with short or long duration. Every
 * method is gated by the shared static enabled flag, so setting it to false silences all of them.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 是否开启消息提示
     */
    public static boolean enabled = true;

    public static void showToast(Context mContext, int resId, int duration) {
        // When enabled is false, no Toast is created. The duration is passed straight to
        // Toast.makeText, which expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        if (enabled) {
            Toast.makeText(mContext, resId, duration).show();

        }

    }

    /**
     * 短消息提示
     */
    public static void showShort(Context mContext, int resId) {
        if (enabled) {
            Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 短消息提示
     */
    public static void showShortText(Context mContext, CharSequence text) {
        if (enabled) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 长消息提示
     */
    public static void showLong(Context mContext, int resId) {
        if (enabled) {
            Toast.makeText(mContext, resId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 长消息提示
     */
    public static void showLongText(Context mContext, CharSequence text) {
        if (enabled) {
            Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 短消息提示
     */
    public static void showText(Context mContext, int resId) {
        // Only forwards to showShort, so the same enabled check and short duration apply.
        showShort(mContext, resId);
    }
}
