package com.dornenex.healthu.business.soofacye;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import unnamed.UserPrefs;

/** The stand-time result screen (drawn when its window gets the focus) scores the seconds stood by the user's age. */
@RunWith(RobolectricTestRunner.class)
public class StandTimeScoreTest {

    private static SoofacyeMeasureSuccessActivity open(int age, int tenths) {
        UserPrefs prefs = UserPrefs.instanceFor(RuntimeEnvironment.getApplication());
        prefs.setSex(1);
        prefs.setAge(age);
        Intent result = new Intent().putExtra("KEY_SOOFACYE_MEASURE_RESULT", tenths);
        SoofacyeMeasureSuccessActivity screen =
                Robolectric.buildActivity(SoofacyeMeasureSuccessActivity.class, result).setup()
                        .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void secondsStoodGiveTheScoreOfTheAgeGroup() {
        // 15.0 s at 30: past 4 and 9 s, short of 20 s
        SoofacyeMeasureSuccessActivity young = open(30, 150);
        assertEquals("15.0", young.tvMeasureTime.getText().toString());
        assertEquals("3 pts(Average)", young.tvMeasureDesc.getText().toString());
        assertEquals("4s", young.tvRankPoint1.getText().toString());

        // the same 15.0 s at 65 passes every limit of that age (2, 4, 8, 18 s) but the last
        assertEquals("4 pts(Good)", open(65, 150).tvMeasureDesc.getText().toString());
        // under the first limit is the lowest score; a whole 60 s the highest
        assertEquals("1 pts(Poor)", open(30, 20).tvMeasureDesc.getText().toString());
        assertEquals("5 pts(Excellent)", open(45, 600).tvMeasureDesc.getText().toString());
    }
}
