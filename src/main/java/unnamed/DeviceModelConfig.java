package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Scale models known by name. No model is listed here: the scale's own reports (its device type and
 * function flags) tell a CC scale and a heart-rate scale apart, as BodyScaleUtils also checks.
 */
public class DeviceModelConfig {

    public static class Names {
        public static final List<String> listedScaleNames = Collections.emptyList();
        public static final List<String> ccScaleNames = Collections.emptyList();
        public static final List<String> heartRateScaleNames = Collections.emptyList();
    }
}
