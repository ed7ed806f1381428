/*
 * Saves four records and opens the day list. Two are user-1's from today, one is user-2's from
 * now, and one is user-1's from three days back. Only user-1's two of today may be listed, newest
 * first ("b" before "a"). The no-data text must stay hidden.
 */
package com.dornenex.healthu.ui.activity.history;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.dornenex.android.db.bean.BodyFat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BodyFatService;
import unnamed.UserPrefs;

/** History by calendar day: the screen opens on today and lists the user's measurements of today. */
@RunWith(RobolectricTestRunner.class)
public class HistoryByDayTest {

    private static BodyFat record(String uid, String infoId, long time, double kg) {
        BodyFat b = new BodyFat();
        b.setUid(uid);
        b.setInfoId(infoId);
        b.setTimeStamp(time);
        b.setWeightKg(kg);
        return b;
    }

    @Test
    public void listsTodaysMeasurementsOfTheUser() {
        // The list reads the current uid from prefs, so user-2's record must be left out.
        UserPrefs.instanceFor(ApplicationProvider.getApplicationContext()).setUid("user-1");
        long now = System.currentTimeMillis();
        BodyFatService.saveBodyFat(record("user-1", "a", now - 1000, 70.4));
        BodyFatService.saveBodyFat(record("user-1", "b", now, 70.1));
        BodyFatService.saveBodyFat(record("user-2", "c", now, 55.0));
        // Three full days back lies outside today at any hour, so this record must not be listed.
        BodyFatService.saveBodyFat(record("user-1", "d", now - 3L * 24 * 3600 * 1000, 71.0));

        PkListDataActivity activity = Robolectric.buildActivity(PkListDataActivity.class).setup().get();

        // Two rows: "a" and "b". User-2's "c" and the old "d" are both filtered out.
        assertEquals(2, activity.customAdapter.getData().size());
        assertEquals("b", activity.customAdapter.getData().get(0).getInfoId());
        assertEquals(View.GONE, activity.tvNotData.getVisibility());
    }
}
