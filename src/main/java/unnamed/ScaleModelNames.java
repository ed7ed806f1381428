/*
 * Groups scale name strings into three fixed lists by kind of scale; interface fields are
 * implicitly public static final, and lists from Arrays.asList reject add and remove.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public interface ScaleModelNames {
    /** 体脂秤 */
    List<String> BODY_FAT_SCALE_NAMES = Arrays.asList(
            "BodyFat Scale", "BFScale"
    );

    /** 普通电子秤 */
    List<String> ELECTRONIC_SCALE_NAMES = Arrays.asList(
            "Electronic Scale"
    );

    /** WiFi体脂秤 */
    List<String> HFWIFI_SCALE_NAMES = Arrays.asList(
            "HFWifi Scale",
            "XHWifi Scale"
    );
}
