/*
 * Saves a current user and three BodyFat records, opens MainActivity and reads the home tab's
 * headline and metric cards. It then taps the curve, personal and home tabs and checks which
 * fragment shows or which screen starts.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.UUID;

import unnamed.BodyFatService;

/** The home tab shows the current user's latest measurement and its metrics; the tabs switch pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Builds a male record for uid with the given weight, BMI, fat and time, with muscle fixed at
     * 30.5 kg; each record gets a random infoId, so the three saved below stay separate.
     */
    private static BodyFat record(String uid, double kg, double bmi, double fat, long time) {
        BodyFat b = new BodyFat();
        b.setUid(uid);
        b.setInfoId(UUID.randomUUID().toString());
        b.setSex(1);
        b.setWeightKg(kg);
        b.setBmi(bmi);
        b.setFat(fat);
        b.setMuscleKg(30.5);
        b.setTimeStamp(time);
        return b;
    }

    @Test
    public void homeShowsLatestMeasurementAndTabsSwitch() {
        CurrentUser.save("u1", "Ann", 175, 35, 1);
        long now = System.currentTimeMillis();
        // The first record is one day (86 400 000 ms) older than the second. The third belongs to
        // another uid and is the newest of all, so seeing 72.4 proves the latest record is picked
        // from the current user's records only.
        BodyFatService.saveBodyFat(record("u1", 70.0, 22.9, 20.1, now - 86_400_000L));
        BodyFatService.saveBodyFat(record("u1", 72.4, 23.6, 21.5, now));
        BodyFatService.saveBodyFat(record("other", 55.0, 19.0, 25.0, now + 1000));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("72.4", ((TextView) activity.findViewById(R.id.mWeightKgTV)).getText().toString());
        // The view named mHeartRateTV holds the BMI here: 23.6, from the newest record.
        assertEquals("23.6", ((TextView) activity.findViewById(R.id.mHeartRateTV)).getText().toString());
        RecyclerView cards = activity.findViewById(R.id.mHomeFragmentBodyDataRV);
        assertEquals(6, cards.getAdapter().getItemCount());
        // The second card, index 1, shows the fat value 21.5; getChildAt reads a laid-out row,
        // which exists only after setup and the 2 s idle above.
        assertEquals("21.5", ((TextView) cards.getChildAt(1).findViewById(R.id.mValueTV)).getText().toString());

        activity.rbCurve.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_FRAGMENT);
        Fragment curve = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.CURVE_FRAGMENT);
        assertTrue(curve.isVisible());
        assertFalse(home.isVisible());

        activity.rbPersonal.performClick();
        // The personal tab swaps no fragment; it records index 2 and starts SettingActivity
        // instead.
        assertEquals(2, activity.index);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.rbHome.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible());
        assertFalse(curve.isVisible());
    }
}
