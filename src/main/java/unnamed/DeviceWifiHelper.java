package unnamed;

import com.dornenex.android.db.bean.DeviceInfo;

/** The Wi-Fi side of a stored scale. */
public class DeviceWifiHelper {

    /** Forgets the network the scale was set up on, so it counts as not yet on Wi-Fi. */
    public static void clearWifi(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            deviceInfo.setSsid("");
        }
    }
}
