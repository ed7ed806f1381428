package unnamed;

import android.os.Build;

/** Whether the Bluetooth flow asks for runtime permissions first (Android 6 and later). */
public class BleCheckHelper {

    public static boolean canCheckPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
