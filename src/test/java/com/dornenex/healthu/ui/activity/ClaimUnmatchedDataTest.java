/*
 * Tests scale readings that belong to no user: HistoryDataManager's duplicate filter and the
 * AdoreDataActivity claim page. Before each test, the rule's server gets an existing account
 * through AccountScreens. The claim test logs in, posts the unmatched list as a sticky EventBus
 * event, builds the page, ticks the first row and claims. Only that record may then be stored
 * under the user's uid, and it must later be flagged as uploaded.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BodyFatService;
import unnamed.HistoryDataManager;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** Unclaimed scale data: the ticked records are stored under the user and uploaded, the rest dropped. */
@RunWith(RobolectricTestRunner.class)
public class ClaimUnmatchedDataTest {

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    @Before
    public void setUp() throws Exception {
        AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
    }

    private static BodyFat record(String infoId, long time, double kg) {
        BodyFat b = new BodyFat();
        b.setInfoId(infoId);
        b.setTimeStamp(time);
        b.setWeightKg(kg);
        return b;
    }

    /** The scale's history repeats a reading 2 s later: the page gets it once, the later one. */
    @Test
    public void repeatedUnmatchedReadingIsHandedOnOnce() {
        ArrayList<BodyFat> unmatched = new ArrayList<>();
        // Two readings of equal weight 2000 ms apart; the filter must keep only the later one, and
        // the stored s1 has a different time and weight.
        unmatched.add(record("r1", 1_700_000_000_000L, 70.2));
        unmatched.add(record("r2", 1_700_000_002_000L, 70.2));
        List<BodyFat> stored = new ArrayList<>();
        stored.add(record("s1", 1_600_000_000_000L, 68.0));

        List<BodyFat> handedOn = HistoryDataManager.INSTANCE.filterBodyFatDuplicates(unmatched, stored);
        assertEquals(1, handedOn.size());
        assertEquals("r2", handedOn.get(0).getInfoId());
    }

    @Test
    public void claimsOnlyTheTickedRecords() throws Exception {
        // nextStarted waits until login has moved on to another screen, so the session is in place
        // before the page opens.
        AccountScreens.nextStarted(LoginJobTest.logIn("secret1"));
        long now = System.currentTimeMillis();
        ArrayList<BodyFat> unmatched = new ArrayList<>();
        unmatched.add(record("r1", now - 60_000, 70.2));
        unmatched.add(record("r2", now, 81.0));
        // As HistoryDataManager hands them on before it opens the page.
        EventBus.getDefault().postSticky(unmatched);

        AdoreDataActivity activity = Robolectric.buildActivity(AdoreDataActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.adore_data_list);
        list.measure(0, 0);
        // Measure and layout create the list's child rows, so the first row's checkbox can be
        // reached.
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_adore)).setChecked(true);
        activity.findViewById(R.id.btn_adore_claim).performClick();

        assertTrue(activity.isFinishing());
        String uid = UserPrefs.getInstance().getUid();
        List<BodyFat> stored = BodyFatService.getBodyFatsByUid(uid);
        // r2 was not ticked and must not be stored.
        assertEquals(1, stored.size());
        assertEquals("r1", stored.get(0).getInfoId());
        // The server accepted it (the upload marks the stored record as sent).
        AccountScreens.idleUntil(() -> BodyFatService.getBodyFatsByUid(uid).get(0).getFlag() == 1);
        assertEquals(1, BodyFatService.getBodyFatsByUid(uid).get(0).getFlag());
    }
}
