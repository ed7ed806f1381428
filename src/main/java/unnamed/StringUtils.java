package unnamed;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    @Deprecated
    public static boolean isBlank(String input) {
        return TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim());
    }

    /**
     * The text as a scale receives it, one char per UTF-8 byte, so that length() is the byte
     * count that the Wi-Fi limits count (SSID 32 bytes, password 64). Null reads as "".
     */
    public static String sanitize(String input) {
        if (input == null) {
            return "";
        }
        return new String(input.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    }
}
