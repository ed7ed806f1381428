package com.dornenex.healthu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.StandInServer;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BodyFatHelper;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** With Fitbit bound, the home tab sends the weight just measured to Fitbit, and never a 0 kg one. */
@RunWith(RobolectricTestRunner.class)
public class FitbitWeightUploadTest {

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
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

        Robolectric.buildActivity(MainActivity.class).setup();
        run(2);
        assertEquals(new ArrayList<>(), weightsSent());

        BodyFatHelper.handleScaleMeasurement(app, "Manual", prefs, 68.5);
        run(3);
        assertEquals(1, weightsSent().size());
        assertEquals(68.5, ((Number) weightsSent().get(0)).doubleValue(), 1e-6);
    }
}
