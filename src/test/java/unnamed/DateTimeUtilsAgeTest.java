/*
 * Checks that DateTimeUtils.getAge counts only whole years reached by today and rejects a birthday
 * after today with IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The age the profile screens compute from a birthday. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsAgeTest {

    /**
     * Today minus years, shifted by plusDays. A negative years value gives a date in the future.
     */
    private static Calendar yearsAgo(int years, int plusDays) {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -years);
        birthday.add(Calendar.DAY_OF_MONTH, plusDays);
        return birthday;
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        // A birthday one day past the 30th anniversary gives 30; one day short of it gives 29.
        assertEquals(30, DateTimeUtils.getAge(yearsAgo(30, -1).getTime()));
        assertEquals(29, DateTimeUtils.getAge(yearsAgo(30, 1).getTime()));
    }

    @Test
    public void aBirthdayInTheFutureIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> DateTimeUtils.getAge(yearsAgo(-1, 0).getTime()));
    }
}
