package unnamed;

import com.norveto.ppscale.business.device.PPUnitType;

/** A weight given in one unit and read in another (see JinConverter for stone). */
public abstract class WeightConverter {

    /** The weight in this converter's unit. */
    public abstract double getValue();

    public abstract String getUnitLabel();

    public String getLabel() {
        return getUnitLabel();
    }

    /**
     * The scale's kg reading at the scale's precision: steps of 0.05 kg for accuracyType 2, of
     * 0.1 kg otherwise. The unit is the one the scale shows; the reading stays in kg.
     */
    public static float convert(PPUnitType unit, double weightKg, int accuracyType) {
        if (accuracyType == 2) {
            return (float) NumberFormatter2.round(Math.round(weightKg * 20) / 20.0, 2);
        }
        return (float) NumberFormatter2.round(weightKg);
    }
}
