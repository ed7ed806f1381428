// Stand-in for the LinkedIn SDK's APIHelper (the LinkedIn API can't be reached here).
package com.linkedin.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;

/** Calls to the LinkedIn API: with no session and no reachable API, each answers with an error. */
public class APIHelper {
    private static APIHelper instance;

    public static synchronized APIHelper getInstance(Context context) {
        if (instance == null) {
            instance = new APIHelper();
        }
        return instance;
    }

    public void getRequest(Context context, String url, final ApiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onApiError(new LIApiError("No LinkedIn session for " + url)));
    }
}
