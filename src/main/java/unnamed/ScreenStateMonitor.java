/*
 * Reports screen-on, screen-off and unlock events to one listener: setListener registers a
 * BroadcastReceiver for the three actions and at once reports whether the screen is on now, and
 * later broadcasts reach the listener through ScreenReceiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

    public ScreenReceiver receiver;
    public ScreenStateListener listener;
    public Context context;

    public interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public static ScreenStateListener getListener(ScreenStateMonitor monitor) {
        return monitor.listener;
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
        // Each call registers the receiver again, and unregisterReceiver is the only place it is
        // released.
        registerReceiver();
        notifyScreenState();
    }

    public final void notifyScreenState() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The first report covers only on or off; user-present comes only from a later broadcast.
        boolean isScreenOn = powerManager.isScreenOn();
        if (isScreenOn) {
            if (listener != null) listener.onScreenOn();
        } else {
            if (listener != null) listener.onScreenOff();
        }
    }

    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    public class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the action of the most recent broadcast, and is null until one arrives.
         */
        public String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is used without a null check; since setListener registers only after
            // assigning it, it is set unless null was passed there.
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                getListener(ScreenStateMonitor.this).onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                getListener(ScreenStateMonitor.this).onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                getListener(ScreenStateMonitor.this).onUserPresent();
            }
        }
    }
}
