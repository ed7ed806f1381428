package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BodyFatService;
import unnamed.UserPrefs;

/** Unclaimed scale data: the ticked records are stored under the current user, the rest dropped. */
@RunWith(RobolectricTestRunner.class)
public class ClaimUnmatchedDataTest {

    private static BodyFat record(String infoId, long time, double kg) {
        BodyFat b = new BodyFat();
        b.setInfoId(infoId);
        b.setTimeStamp(time);
        b.setWeightKg(kg);
        return b;
    }

    @Test
    public void claimsOnlyTheTickedRecords() {
        UserPrefs.instanceFor(ApplicationProvider.getApplicationContext()).setUid("owner");
        long now = System.currentTimeMillis();
        ArrayList<BodyFat> unmatched = new ArrayList<>();
        unmatched.add(record("r1", now - 60_000, 70.2));
        unmatched.add(record("r2", now, 81.0));
        // As HistoryDataManager hands them on before it opens the page.
        EventBus.getDefault().postSticky(unmatched);

        AdoreDataActivity activity = Robolectric.buildActivity(AdoreDataActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.adore_data_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_adore)).setChecked(true);
        activity.findViewById(R.id.btn_adore_claim).performClick();

        assertTrue(activity.isFinishing());
        List<BodyFat> stored = BodyFatService.getBodyFatsByUid("owner");
        assertEquals(1, stored.size());
        assertEquals("r1", stored.get(0).getInfoId());
    }
}
