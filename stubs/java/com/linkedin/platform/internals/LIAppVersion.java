// Stand-in for the LinkedIn SDK's LIAppVersion (the LinkedIn app can't be had here).
package com.linkedin.platform.internals;

import android.content.Context;

public class LIAppVersion {
    /** The LinkedIn app's package name, as the system would list it. */
    private static final String LI_APP_PACKAGE_NAME = "com.linkedin.android";

    /** Whether the LinkedIn app is installed. */
    public static boolean isLIAppCurrent(Context context) {
        try {
            context.getPackageManager().getPackageInfo(LI_APP_PACKAGE_NAME, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
