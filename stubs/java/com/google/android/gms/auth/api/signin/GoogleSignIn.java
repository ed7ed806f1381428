// Stand-in for Play services auth's GoogleSignIn (play-services-auth is not served; no Google sign-in here).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** No Google account can be signed in here: there is never a last signed-in account. */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /** Whether the account was granted every scope that the extension implies. */
    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null && account.getGrantedScopes().containsAll(extension.getImpliedScopes());
    }

    /** The consent screen is the sign-in service's own; with no service here, nothing is shown. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        Log.i("GoogleSignIn", "Google sign-in is not available; request " + requestCode + " not shown");
    }
}
