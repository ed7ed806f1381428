/*
 * Shows the saved tip as a panel on the anchor's window, then hands control back through the
 * listener. Each path through show ends in onTip: the tip skipped, the tip failing to attach, or
 * the tip removed after the delay. Callers can so go on from there.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dornenex.healthu.R;

/**
 * A short tip over the screen, added to the window the anchor view belongs to: it says the profile
 * is saved, goes away after TIP_DURATION_MS and then calls the listener.
 */
public class WindowTipHelper {

    public static final long TIP_DURATION_MS = 1500;

    public interface OnTipListener {
        /** The tip is gone. */
        void onTip();
    }

    public static void show(View anchor, final WindowManager windowManager, final OnTipListener listener) {
        // With no window token there is no window to attach to, so the tip is skipped but the
        // listener still fires.
        if (anchor == null || windowManager == null || anchor.getWindowToken() == null) {
            if (listener != null) {
                listener.onTip();
            }
            return;
        }
        final TextView tip = new TextView(anchor.getContext());
        tip.setText(R.string.mvp_tip_saved);
        tip.setTextColor(0xFFFFFFFF);
        tip.setBackgroundColor(0xCC333333);
        // Twelve dp in pixels, e.g. 24 px at density 2.0; the left and right sides get twice that.
        int padding = (int) (12 * anchor.getResources().getDisplayMetrics().density);
        tip.setPadding(padding * 2, padding, padding * 2, padding);

        // Not focusable and not touchable, so key and touch input keep going to the screen beneath
        // the tip.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        // The token makes the panel a child of the anchor's window.
        params.token = anchor.getWindowToken();
        try {
            windowManager.addView(tip, params);
        } catch (RuntimeException e) {
            // The window may already be closing.
            Logger.debug("WindowTipHelper: " + e);
            if (listener != null) {
                listener.onTip();
            }
            return;
        }
        // The window may have closed during the delay, so a failed removal is only logged before
        // the listener runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                windowManager.removeViewImmediate(tip);
            } catch (RuntimeException e) {
                Logger.debug("WindowTipHelper: " + e);
            }
            if (listener != null) {
                listener.onTip();
            }
        }, TIP_DURATION_MS);
    }
}
