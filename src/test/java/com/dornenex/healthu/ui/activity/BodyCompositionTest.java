/*
 * Feeds SimulatedScale a weight and an impedance, runs a ScaleManager scan and checks the
 * body-composition values the app derives, then looks for one of them on the home tab. weigh
 * resets the simulated scale, sets its values and installs a listener that keeps only completed
 * results, so each call must yield exactly one BodyFat within five seconds of looper time. texts
 * walks the view tree and collects every TextView's text, which the test searches for the fat
 * card's title and value.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.norveto.ppscale.business.ble.SimulatedScale;
import com.norveto.ppscale.business.device.PPUnitType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BodyFatService;
import unnamed.ScaleDataListener;
import unnamed.ScaleManager;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/**
 * Body composition from the scale's impedance: the reading's fat percentage follows the impedance,
 * the home tab shows the fat card, and a reading without impedance keeps only the weight values.
 */
// A tall screen, so that the home tab lays out every metric card.
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class BodyCompositionTest {

    private static BodyFat weigh(UserInfo user, int impedance) {
        // The simulated values are shared between calls, so resetting first keeps one weighing's
        // settings out of the next.
        SimulatedScale.reset();
        SimulatedScale.set("weight", "72.4");
        SimulatedScale.set("impedance", String.valueOf(impedance));
        List<BodyFat> results = new ArrayList<>();
        ScaleManager.getInstance().setOnScaleDataListener(new ScaleDataListener() {
            public void onScanStart() {}
            public void onScanStop() {}
            public void onConnecting() {}
            public void onMeasureStart() {}
            public void onDisconnected() {}
            public void onDeviceReady(DeviceInfo deviceInfo) {}
            public void onWeightChanged(float weight, DeviceInfo deviceInfo, PPUnitType unitType) {}
            public void onMeasureComplete(BodyFat bodyFat, DeviceInfo deviceInfo, PPUnitType unitType, boolean done) {
                // Only results reported with done true are kept, so the size check below counts
                // finished measurements.
                if (done) results.add(bodyFat);
            }
        });
        ScaleManager.getInstance().startScan(null, user, false, 0);
        // Five seconds of virtual time for the simulated scan; exactly one finished result must
        // have arrived by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void impedanceGivesFatAndTheHomeTabShowsIt() {
        UserPrefs prefs = UserPrefs.instanceFor(RuntimeEnvironment.getApplication());
        prefs.setUid("u1");
        prefs.setMainUserId("u1");
        UserInfo user = new UserInfo();
        user.setUid("u1");
        user.setEmail("ann@example.com");
        user.setUserName("Ann");
        user.setHeightCm(175);
        user.setAge(35);
        user.setSex(1);
        // With a height of 175 cm, the BMI expected below is 72.4 / 1.75², about 23.64.
        UserInfoDbManager.getInstance().save(user);

        BodyFat low = weigh(user, 480), high = weigh(user, 600), none = weigh(user, 0);
        // Higher impedance, less fat-free mass: more fat; both inside the app's bands (5 to 45 %).
        assertTrue(low.getFat() + " / " + high.getFat(), low.getFat() + 2 < high.getFat());
        for (BodyFat b : new BodyFat[]{low, high}) {
            assertTrue(b.getFat() >= 5 && b.getFat() <= 45);
            // Fat-free weight plus the fat share of 72.4 kg must add up to the full weight: 20 %
            // fat gives 14.48 kg of fat and 57.92 kg fat-free.
            assertEquals(72.4, b.getNofatWeightKg() + b.getFat() / 100 * 72.4, 1e-6);
            assertTrue(b.getMuscleKg() > 0 && b.getWatercontent() > 0 && b.getMetabolize() > 0 && b.getBodyType() >= 0);
        }
        // Without impedance only the weight and height values: BMI, no fat, muscle or body type.
        assertEquals(72.4 / (1.75 * 1.75), none.getBmi(), 1e-6);
        assertEquals(0, none.getFat(), 0);
        assertEquals(0, none.getMuscleKg(), 0);
        // -1 is the body type for a reading without impedance; the readings with impedance above
        // must have 0 or more.
        assertEquals(-1, none.getBodyType());

        // The uid is set before saving so the record belongs to the user that the prefs point at.
        low.setUid("u1");
        BodyFatService.saveBodyFat(low);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> shown = new ArrayList<>();
        texts(main.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.bodyFat)));
        // The fat value must appear with one decimal, formatted with Locale.UK so the decimal mark
        // is a point.
        assertTrue(shown.toString(), shown.contains(String.format(Locale.UK, "%.1f", low.getFat())));
    }
}
