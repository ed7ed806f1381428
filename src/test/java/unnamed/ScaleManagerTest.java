package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.norveto.ppscale.business.ble.SimulatedScale;
import com.norveto.ppscale.business.device.PPUnitType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Weighing on the Bluetooth scale: scan, connect, live weights, the locked result with body values,
 * stored as the user's record. The app (MyApplication) has initialised ScaleManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleManagerTest {

    @Test
    public void measurementReachesTheAppWithBodyComposition() {
        SimulatedScale.reset();
        SimulatedScale.set("weight", "72.4");
        SimulatedScale.set("impedance", "480");
        UserInfo user = new UserInfo();
        user.setUid("u1");
        user.setEmail("a@b.c");
        user.setHeightCm(175);
        user.setAge(35);
        user.setSex(1);

        List<Float> live = new ArrayList<>();
        List<BodyFat> results = new ArrayList<>();
        ScaleManager manager = ScaleManager.getInstance();
        manager.setOnScaleDataListener(new ScaleDataListener() {
            public void onScanStart() {}
            public void onScanStop() {}
            public void onConnecting() {}
            public void onMeasureStart() {}
            public void onDisconnected() {}
            public void onDeviceReady(DeviceInfo deviceInfo) {}
            public void onWeightChanged(float weight, DeviceInfo deviceInfo, PPUnitType unitType) {
                live.add(weight);
            }
            public void onMeasureComplete(BodyFat bodyFat, DeviceInfo deviceInfo, PPUnitType unitType, boolean done) {
                if (done) results.add(bodyFat);
            }
        });
        manager.startScan(null, user, false, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(live.size() >= 3);
        assertTrue(live.get(0) < 72.4f);
        assertEquals(1, results.size());
        BodyFat fat = results.get(0);
        assertEquals(72.4, fat.getWeightKg(), 1e-6);
        assertEquals(480, fat.getImpedance());
        // PPBodyBaseModel's rules: BMI from weight and height, standard weight 21.75 x height^2.
        assertEquals(72.4 / (1.75 * 1.75), fat.getBmi(), 1e-6);
        assertEquals(21.75 * 1.75 * 1.75, fat.getStandardWeightKg(), 1e-6);
        assertFalse(manager.connectState == ScaleManager.STATE_BUSY);

        fat.setUid("u1");
        BodyFatService.saveBodyFat(fat);
        BodyFat stored = BodyFatService.findLatestRecord("u1");
        assertEquals(72.4, stored.getWeightKg(), 1e-6);
        assertEquals(72.4 / (1.75 * 1.75), stored.getBmi(), 1e-6);
        assertEquals(fat.getFat(), stored.getFat(), 1e-6);
    }
}
