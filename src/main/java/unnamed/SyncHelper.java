package unnamed;

import android.content.Context;

/**
 * Google Fit sync of new weighings. It is on when the user switched it on in the Google Fit screen
 * (PreferenceUtil "isChecked") and a Google account with Fit access is signed in.
 */
public class SyncHelper {

    public static boolean isEnabled(Context context) {
        return (boolean) PreferenceUtil.get(context, "isChecked", false)
                && FitPermissionHelper.checkAccount(FitPermissionHelper.getAccount(context));
    }

    /**
     * Hands a new weight to Google Fit. Writing it needs Fit's history client, which the Google Fit
     * stand-in (stubs/) does not have; with no Google account signed in here, sync is never on.
     */
    public static void syncWeight(Context context, float weightKg) {
        if (!isEnabled(context)) {
            return;
        }
        Logger.debug("Google Fit: no history client to write " + weightKg + " kg");
    }
}
