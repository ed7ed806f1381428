// Stand-in for HiFlying SmartLink's MulticastSmartLinker (no device hears the settings here): a link always times out.
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

/**
 * Sends nothing: no device can take the Wi-Fi settings this way here. A started link ends after
 * the timeout period with onTimeOut and then onCompleted, on the main thread; a new start
 * replaces a running one, and stop ends it.
 */
public class MulticastSmartLinker implements ISmartLinker {
    private static final long TIMEOUT_MS = 60_000;
    private static MulticastSmartLinker instance;

    private final Runnable timeout = this::onTimeout;
    private Handler handler;
    private OnSmartLinkListener listener;

    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    @Override
    public void setFilter(String filter) {
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context, String password, String... ssid) throws Exception {
        if (handler != null) {
            handler.removeCallbacks(timeout);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    @Override
    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(timeout);
        }
    }

    private void onTimeout() {
        if (listener != null) {
            listener.onTimeOut();
            listener.onCompleted();
        }
    }
}
