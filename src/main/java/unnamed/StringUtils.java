package unnamed;

import android.text.TextUtils;

public class StringUtils {

    @Deprecated
    public static boolean isBlank(String input) {
        return TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim());
    }
}
