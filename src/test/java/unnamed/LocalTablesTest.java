/*
 * Tests three local stores under Robolectric. DrinkService keeps one entry per user and day, where
 * a later save replaces the cup count, and an entry written back with flag 1 stops being pending.
 * DeviceInfoDbHelper keeps one row per address, and an update overwrites it. UnusualDataCache
 * keeps one reading per claim key, and lookup and delete go by that key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.DrinkEntity;
import com.dornenex.android.db.bean.WifiUnclaimData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The other local tables: water intake per day, bound scales per address, unclaimed readings per claim key. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    private static DrinkEntity drink(String day, int cups) {
        DrinkEntity drink = new DrinkEntity();
        drink.setUserId("u1");
        drink.setDrinkTime(day);
        drink.setCupNum(cups);
        return drink;
    }

    @Test
    public void oneDrinkEntryPerUserAndDayUntilUploaded() {
        DrinkService.getInstance().saveEntity(drink("2026-01-02", 1));
        // Same user and day as the line before: the 1 cup is replaced by 3 rather than stored as a
        // second entry.
        DrinkService.getInstance().saveEntity(drink("2026-01-02", 3));
        DrinkService.getInstance().saveEntity(drink("2026-01-03", 2));

        assertEquals(3, DrinkService.getInstance().getDrinkEntity("u1", "2026-01-02").getCupNum());
        // Two days give two unsynced entries, not three.
        assertEquals(2, DrinkService.getInstance().getUnsyncedEntries().size());
        for (DrinkEntity e : DrinkService.getInstance().getPendingDrinks()) {
            // Setting flag 1 and writing it back marks the entry uploaded; after the loop, none is
            // pending.
            e.setFlag(1);
            DrinkService.getInstance().updateEntries(java.util.Collections.singletonList(e));
        }
        assertTrue(DrinkService.getInstance().getPendingDrinks().isEmpty());
    }

    @Test
    public void aScaleIsStoredOncePerAddress() {
        DeviceInfo first = new DeviceInfo();
        first.setAddress("AA:BB");
        first.setPower(40);
        DeviceInfoDbHelper.save(first);
        DeviceInfo again = new DeviceInfo();
        again.setAddress("AA:BB");
        again.setPower(80);
        again.setSn("SN1");
        // Same address, so update overwrites power 40 with 80 and adds the serial, with no second
        // row.
        DeviceInfoDbHelper.getInstance().update(again);

        assertEquals(1, DeviceInfoDbHelper.getAllDevices().size());
        assertEquals(80, DeviceInfoDbHelper.findByMac("AA:BB").getPower());
        assertEquals("AA:BB", DeviceInfoDbHelper.getInstance().queryDeviceBySn("SN1").getAddress());
        // An address never stored gives null.
        assertNull(DeviceInfoDbHelper.queryByAddress("CC:DD"));
    }

    @Test
    public void unclaimedReadingsAreKeptOncePerClaimKey() {
        WifiUnclaimData reading = new WifiUnclaimData();
        reading.setClaimKey("k1");
        reading.setInfoId("i1");
        UnusualDataCache.insert(reading);
        WifiUnclaimData same = new WifiUnclaimData();
        same.setClaimKey("k1");
        // The probe has only a claim key and no infoId, so contains matches on the key alone.
        assertTrue(UnusualDataCache.contains(same));
        // A second insert under k1 adds nothing and keeps the first infoId, i1.
        UnusualDataCache.insert(same);

        assertEquals(1, UnusualDataCache.queryAll().size());
        assertEquals("i1", UnusualDataCache.getInfoIdByClaimKey("k1"));
        // Delete removes the stored reading through an object that only shares its claim key.
        UnusualDataCache.delete(same);
        assertTrue(UnusualDataCache.queryAll().isEmpty());
    }
}
