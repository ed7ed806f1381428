package unnamed;

import android.content.Context;

/**
 * Google Fit sync of the weight: on when the user turned it on (GoogleFitActivity's "isChecked")
 * and a Google account is signed in.
 */
public class SyncHelper {

    public static boolean isEnabled(Context context) {
        return (boolean) PreferenceUtil.get(context, "isChecked", false)
                && FitPermissionHelper.checkAccount(FitPermissionHelper.getAccount(context));
    }

    /**
     * Writes the weight to the account's Google Fit history. The served Fit stand-in has no history
     * client (and never has a signed-in account), so the weight is only logged.
     */
    public static void writeWeight(Context context, float weightKg) {
        Logger.log("Google Fit weight " + weightKg + " kg (no Fit history client here)");
    }
}
