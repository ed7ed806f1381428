/*
 * Runs BodyFatService against the local database under Robolectric, with records built by record()
 * for one uid. The tests cover four areas: the dedupe by infoId on single and batch saves, the
 * pending state cleared by writing flag 1 back through updateBodyFat2, the soft delete that hides
 * a record from the uid queries, and the aggregate queries on two stored weights. The last test
 * checks BodyFatTrend.isWeightDecreasing on a run of daily records. The asserted counts hold only
 * if each test starts with an empty table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dornenex.android.db.bean.BodyFat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The body-fat records in the database: save with dedupe, the upload flag, soft delete, the raw queries. */
@RunWith(RobolectricTestRunner.class)
public class BodyFatStoreTest {

    private static final String UID = "user-1";
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The record is not saved here and its flag is left unset; a record saved like this counts as
     * pending, as the upload test shows.
     */
    private static BodyFat record(String infoId, long timeStamp, double weightKg) {
        BodyFat bf = new BodyFat();
        bf.setUid(UID);
        bf.setInfoId(infoId);
        bf.setTimeStamp(timeStamp);
        bf.setWeightKg(weightKg);
        bf.setSex(1);
        return bf;
    }

    @Test
    public void saveSkipsARecordWhoseInfoIdIsStored() {
        long now = System.currentTimeMillis();
        BodyFatService.saveBodyFat(record("a", now - DAY, 70.0));
        // Same infoId "a" with a later time and 71.0: the save is skipped, so the stored "a" keeps
        // 70.0.
        BodyFatService.saveBodyFat(record("a", now, 71.0));
        // Two records with infoId "b" in one batch: only the first, 69.2, is kept, so the check
        // also applies within a batch.
        BodyFatService.saveBodyFats(listOf(record("b", now, 69.2), record("b", now, 69.9)));

        List<BodyFat> stored = BodyFatService.getBodyFatsByUid(UID);
        assertEquals(2, stored.size());
        // The list is newest first: "b" at now comes before "a" at now − DAY.
        assertEquals("b", stored.get(0).getInfoId());
        assertEquals(69.2, stored.get(0).getWeightKg(), 1e-9);
        assertEquals(70.0, stored.get(1).getWeightKg(), 1e-9);
    }

    @Test
    public void uploadFlagAndSoftDelete() {
        long now = System.currentTimeMillis();
        BodyFatService.saveBodyFat(record("a", now - DAY, 70.0));
        assertTrue(BodyFatService.hasPendingRecords());

        // As BodyFatHelper does once the server answers 200: flag 1, stored under the same infoId.
        BodyFat uploaded = record("a", now - DAY, 70.0);
        uploaded.setFlag(1);
        // A new object, not one loaded from the database, is matched to the stored row by its
        // infoId.
        BodyFatService.updateBodyFat2(uploaded);
        assertFalse(BodyFatService.hasPendingRecords());
        assertEquals(1, BodyFatService.findByInfoId("a").getFlag());

        BodyFatService.saveBodyFat(record("b", now, 69.0));
        BodyFatService.markDeletedByInfoId("b");
        // With the newer "b" soft-deleted, the latest record falls back to "a", and the uid list
        // drops to one.
        assertEquals("a", BodyFatService.findLatestRecord(UID).getInfoId());
        assertEquals(1, BodyFatService.getBodyFatsByUid(UID).size());
        BodyFatService.markDeletedByInfoId("a");
        // Once every record is soft-deleted there is no latest record at all.
        assertNull(BodyFatService.findLatestRecord(UID));
    }

    @Test
    public void rawQueriesReadTheGeneratedColumns() {
        long now = System.currentTimeMillis();
        BodyFatService.saveBodyFat(record("a", now - 60000, 70.0));
        BodyFatService.saveBodyFat(record("b", now, 69.2));

        // The two records are one minute apart, and the delta is the latest minus the previous:
        // 69.2 − 70.0 = −0.8.
        assertEquals(-0.8, BodyFatService.getWeightDelta(UID), 1e-6);
        assertEquals(-0.8, BodyFatService.queryRecentChanges(UID).get(0), 1e-6);
        assertEquals(now, BodyFatService.getLatestTimeStamp(UID));

        List<BodyFat> years = new ArrayList<>();
        // Results go into the list passed in. Both records fall in the last period, whose weight
        // is their mean: (70.0 + 69.2) / 2 = 69.6.
        BodyFatService.loadPeriodAveragesWithFlag(UID, 3, years);
        assertEquals(69.6, years.get(years.size() - 1).getWeightKg(), 1e-6);
    }

    @Test
    public void weightTrendNeedsSevenDaysAndALowerLatestWeight() {
        long start = System.currentTimeMillis() - 10 * DAY;
        // Six daily records starting at start, weighing 80, 79, 78, 77, 76 and 75.
        for (int day = 0; day < 6; day++) {
            BodyFatService.saveBodyFat(record("d" + day, start + day * DAY, 80 - day));
        }
        // Six days of falling weight are not enough, so this is false.
        assertFalse(BodyFatTrend.INSTANCE.isWeightDecreasing(UID, String.valueOf(start)));
        // The seventh day, at 74 and lower than the 75 before it, makes the trend true.
        BodyFatService.saveBodyFat(record("d6", start + 6 * DAY, 74));
        assertTrue(BodyFatTrend.INSTANCE.isWeightDecreasing(UID, String.valueOf(start)));
    }

    private static List<BodyFat> listOf(BodyFat... items) {
        List<BodyFat> list = new ArrayList<>();
        for (BodyFat item : items) {
            list.add(item);
        }
        return list;
    }
}
