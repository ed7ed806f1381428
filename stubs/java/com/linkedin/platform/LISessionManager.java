// Stand-in for the LinkedIn SDK's LISessionManager (the LinkedIn app and sign-in can't be had here).
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIAppErrorCode;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

/**
 * Holds the LinkedIn session. Signing in needs the LinkedIn app, which is not installed here: init
 * answers, on the main thread, with the LINKEDIN_APP_NOT_FOUND error and the session stays invalid.
 */
public class LISessionManager {
    private static LISessionManager instance;
    private final LISession session = new LISession();

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new LISessionManager();
        }
        return instance;
    }

    public LISession getSession() {
        return session;
    }

    public void init(Activity activity, Scope scope, final AuthListener listener, boolean walkthrough) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthError(
                new LIAuthError(LIAppErrorCode.LINKEDIN_APP_NOT_FOUND, "LinkedIn app is not installed")));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void clearSession() {
        session.setAccessToken(null);
    }
}
