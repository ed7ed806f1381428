/*
 * Runs the baby-holding weighing screen under Robolectric against a simulated scale. It checks
 * that a good hold saves the weight difference for baby b1, and that a failed hold, left before
 * its rescan, saves nothing later. Each test first stores the baby, the current-baby preference
 * and a bound scale through the shared helper. It then pumps the main looper until the screen
 * finishes or the expected toast shows.
 */
package com.dornenex.healthu.baby.hold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.ScanningPhone;
import com.norveto.ppscale.business.ble.SimulatedScale;
import com.norveto.ppscale.vo.PPScaleDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import com.dornenex.healthu.R;

import unnamed.BodyFatService;
import unnamed.DeviceInfoDbHelper;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/**
 * Baby weighing by holding: the adult weighs alone (62.0 kg), then holding the baby (66.5 kg); the
 * difference is saved as the baby's weight and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyHoldTest {

    @Test
    public void holdingSavesTheDifferenceAsTheBabysWeight() throws Exception {
        // The comma-separated list gives the scale's readings in order: the adult alone first,
        // then the adult holding the baby.
        babyMiaOnABoundScale("62.0,66.5");

        BabyHoldActivity hold = Robolectric.buildActivity(BabyHoldActivity.class).setup().get();
        // Polls at most 200 rounds, about 20 seconds of looper time, and stops early once the
        // screen finishes. The short real sleep lets work off the main thread advance between
        // idles.
        for (int i = 0; i < 200 && !hold.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertTrue(hold.isFinishing());
        List<BodyFat> saved = BodyFatService.getRecentBodyFats("b1", 5);
        assertEquals(1, saved.size());
        // 66.5 minus 62.0 gives 4.5 kg, the only record expected for b1.
        assertEquals(4.5, saved.get(0).getWeightKg(), 0.001);
    }

    @Test
    public void aFailedHoldLeftBeforeTheRescanSavesNothingLater() throws Exception {
        Application app = babyMiaOnABoundScale("62.0,62.0");

        ActivityController<BabyHoldActivity> hold = Robolectric.buildActivity(BabyHoldActivity.class).setup();
        // With both readings at 62.0 the difference is zero, and the test waits for this failure
        // message instead of a save.
        String fail = app.getString(R.string.baby_string_measure_fail);
        for (int i = 0; i < 200 && !fail.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        // Both readings were the same: the user leaves before the rescan, then weighs again.
        hold.pause().stop().destroy();
        SimulatedScale.set("weight", "62.0,66.5");
        // Runs all 200 rounds with no early exit, since passing here means nothing gets saved.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Expects null rather than an empty list when b1 has no saved records.
        assertNull(BodyFatService.getRecentBodyFats("b1", 5));
    }

    /** Mia (baby b1) is the current baby and a Bluetooth scale is bound that measures the given weights. */
    private static Application babyMiaOnABoundScale(String weights) {
        Application app = RuntimeEnvironment.getApplication();
        ScanningPhone.turnOn();
        SimulatedScale.reset();
        SimulatedScale.set("weight", weights);

        UserInfo baby = new UserInfo();
        baby.setUid("b1");
        baby.setUserName("Mia");
        baby.setHeightCm(62);
        baby.setUserType(UserInfoDbManager.USER_TYPE_BABY);
        UserInfoDbManager.getInstance().save(baby);
        // Marks b1 as the current baby, the uid both tests query.
        UserPrefs.instanceFor(app).setUidBaby("b1");
        DeviceInfo scale = new DeviceInfo();
        scale.setAddress("CF:E7:00:00:00:01");
        scale.setName("BodyFat Scale");
        scale.setScaleType("cf");
        scale.setDeviceType(PPScaleDefine.PPDeviceType.PPDeviceTypeCF.getType());
        DeviceInfoDbHelper.save(scale);
        return app;
    }
}
