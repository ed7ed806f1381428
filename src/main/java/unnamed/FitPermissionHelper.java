package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;

/**
 * The Google account that Google Fit sync runs under, and its Fit permissions.
 */
public final class FitPermissionHelper {
    private FitPermissionHelper() {
    }

    /** The signed-in Google account, or null when none is. */
    public static GoogleSignInAccount getAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    /** Whether the account can be used: present and its sign-in not expired. */
    public static boolean checkAccount(GoogleSignInAccount account) {
        return account != null && !account.isExpired();
    }

    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return GoogleSignIn.hasPermissions(account, options);
    }

    /** Asks the user for the options' permissions; the answer comes back under requestCode. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          FitnessOptions options) {
        GoogleSignIn.requestPermissions(activity, requestCode, account, options);
    }
}
