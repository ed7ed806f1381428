package unnamed;

import com.dornenex.android.db.bean.BodyFat;

import java.util.Collections;
import java.util.List;

/**
 * What the multi-record comparison shows, worked out from the records being compared: the heart
 * rate row when any record has one, the composition rows only when some record has a body-fat
 * value, and the body-age row (instead of the extended metrics) when a record has a body age.
 */
public class PkCompareConfig {

    public static boolean hasHeartRate;
    public static boolean hideComposition;
    public static boolean showBodyAge;

    /** Sorts the records oldest first and sets the flags above from them. */
    public static void sortByTime(List<BodyFat> bodyFats) {
        Collections.sort(bodyFats, (a, b) -> Long.compare(a.getTimeStamp(), b.getTimeStamp()));
        boolean heartRate = false;
        boolean composition = false;
        boolean bodyAge = false;
        for (BodyFat bodyFat : bodyFats) {
            heartRate |= bodyFat.getHeartRate() > 0;
            composition |= bodyFat.getFat() > 0;
            bodyAge |= bodyFat.getBodyAge() > 0;
        }
        hasHeartRate = heartRate;
        hideComposition = !composition;
        showBodyAge = bodyAge;
    }
}
