package unnamed;

import com.dornenex.android.db.bean.DeviceInfo;
import com.norveto.ppscale.business.device.PPUnitType;

/**
 * Keeps the app's weight unit in step with the unit the scale reports its weight in, so a weight
 * from the scale is shown with its own unit label; the device row keeps the scale's unit too.
 */
public class ScaleUnitHelper {

    /** The prefs' unit code (0 kg, 1 lb, 2 jin, 3 st) of the scale's unit. */
    public static int toPrefsUnit(PPUnitType unitType) {
        switch (unitType) {
            case Unit_LB:
                return 1;
            case Unit_JIN:
                return 2;
            case Unit_ST:
            case Unit_ST_LB:
                return 3;
            default:
                return 0;
        }
    }

    public static void applyUnit(PPUnitType unitType, DeviceInfo deviceInfo) {
        if (unitType == null) {
            return;
        }
        UserPrefs prefs = UserPrefs.getInstance();
        int unit = toPrefsUnit(unitType);
        if (prefs.getWeightUnit() != unit) {
            prefs.setWeightUnit(unit);
        }
        if (deviceInfo != null) {
            deviceInfo.setUnitType(unitType.getType());
        }
    }
}
