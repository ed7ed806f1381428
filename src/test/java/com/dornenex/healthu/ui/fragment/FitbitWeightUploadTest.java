package com.dornenex.healthu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.StandInServer;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BodyFatHelper;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/**
 * With Fitbit bound and Google Fit sync on, the home tab sends the weight just measured to Fitbit
 * and to Google Fit's history, and never a 0 kg one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FitbitWeightUploadTest.SignedIn.class, FitbitWeightUploadTest.Unexpired.class})
public class FitbitWeightUploadTest {

    /** A Google account signed in, as Google sign-in (not on this host) leaves it. */
    @Implements(value = GoogleSignIn.class, isInAndroidSdk = false)
    public static class SignedIn {
        @Implementation
        protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
            return GoogleSignInAccount.fromAccount(new Account("ann@example.org", "com.google"));
        }
    }

    @Implements(value = GoogleSignInAccount.class, isInAndroidSdk = false)
    public static class Unexpired {
        @Implementation
        protected boolean isExpired() {
            return false;
        }
    }

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @After
    public void logOff() {
        MyApplication.isLogEnabled = false;
    }

    /** What the app's log says went to Google Fit's history (its stand-in answers that Fit isn't here). */
    private static boolean writtenToGoogleFit(String weight) {
        boolean written = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            written |= item.msg.contains("com.google.weight") && item.msg.contains("{weight=" + weight + "}");
        }
        return written;
    }

    private List<Object> weightsSent() {
        List<Object> weights = new ArrayList<>();
        for (Map<String, Object> log : server.fitbitLogs("FB1", "weight")) {
            weights.add(log.get("weight"));
        }
        return weights;
    }

    @Test
    public void onlyTheMeasuredWeightGoesToFitbit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs prefs = UserPrefs.instanceFor(app);
        CurrentUser.save("u1", "Ann", 170, 30, 0);
        PreferenceUtil.put(app, "fit_bit_access_token", "token-1");
        PreferenceUtil.put(app, "fit_bit_user_id", "FB1");
        // the scale button was tapped (the next measurement goes to Fitbit), no record yet
        PreferenceUtil.put(app, "upScale", true);
        // Google Fit sync switched on in its screen
        PreferenceUtil.put(app, "isChecked", true);
        MyApplication.isLogEnabled = true;

        Robolectric.buildActivity(MainActivity.class).setup();
        run(2);
        assertEquals(new ArrayList<>(), weightsSent());

        BodyFatHelper.handleScaleMeasurement(app, "Manual", prefs, 68.5);
        run(3);
        assertEquals(1, weightsSent().size());
        assertEquals(68.5, ((Number) weightsSent().get(0)).doubleValue(), 1e-6);
        assertTrue(writtenToGoogleFit("68.5"));
    }
}
