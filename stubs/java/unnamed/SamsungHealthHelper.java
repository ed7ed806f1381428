// Stand-in for the app's Samsung Health link (the Samsung Health SDK and app can't be had here).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The link to Samsung Health. The Samsung Health app is not on this host, so the link never
 * connects: switching it on is refused (the user is told so) and body data is answered with
 * RESULT_NOT_CONNECTED.
 */
public class SamsungHealthHelper {
    public static final int RESULT_NOT_CONNECTED = -1;
    private static final String TAG = "SamsungHealthHelper";
    private static Context appContext;

    public SamsungHealthHelper(Context context, Activity activity) {
        appContext = context.getApplicationContext();
    }

    /** Asks to switch the link on or off; with no Samsung Health here it stays off and the user is told. */
    public static void toggle() {
        Log.i(TAG, "Samsung Health is not available");
        if (appContext != null) {
            Toast.makeText(appContext, "Samsung Health is not installed on this phone", Toast.LENGTH_SHORT).show();
        }
    }

    public static void insertBodyData(double weightKg, double bodyFat, double muscle, int bmr, double water,
                                      SamsungHealthCallback callback) {
        if (callback != null) {
            callback.onResult(RESULT_NOT_CONNECTED);
        }
    }

    public void release() {
    }
}
