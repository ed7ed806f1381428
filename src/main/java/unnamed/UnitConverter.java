package unnamed;

import com.norveto.ppscale.business.device.PPUnitType;

/** The scale SDK's unit of a unit code (0 kg, 1 lb, 2 st, 3 jin, 11 st:lb); an unknown code is kg. */
public class UnitConverter {

    public static PPUnitType toUnitType(int code) {
        for (PPUnitType unit : PPUnitType.values()) {
            if (unit.getType() == code) {
                return unit;
            }
        }
        return PPUnitType.Unit_KG;
    }
}
