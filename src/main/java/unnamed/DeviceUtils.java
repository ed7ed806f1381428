/*
 * Tells whether the phone maker's name contains "xiaomi", ignoring case; a null maker counts as
 * no.
 */
package unnamed;

import android.os.Build;

/** Facts about the phone itself. */
public class DeviceUtils {

    public static boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.toLowerCase().contains("xiaomi");
    }
}
