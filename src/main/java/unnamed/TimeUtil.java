package unnamed;

import java.util.TimeZone;

/** The phone's time-zone offset from UTC, in ms, now. */
public class TimeUtil {

    public static long getOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }
}
