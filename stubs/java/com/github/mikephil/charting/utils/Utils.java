// Stand-in for MPAndroidChart's Utils: the helpers the app's chart code calls.
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {
    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Decimal digits that show a number of this size: two past its first significant digit, once it is rounded to one. */
    public static int getDecimals(float number) {
        double abs = Math.abs(number);
        if (abs == 0 || Double.isInfinite(abs) || Double.isNaN(abs)) {
            return 0;
        }
        double scale = Math.pow(10, 1 - Math.ceil(Math.log10(abs)));
        return Math.max(0, (int) Math.ceil(-Math.log10(Math.round(abs * scale) / scale)) + 2);
    }
}
