package unnamed;

import java.util.Locale;

/**
 * A weight in kg shown in a unit with the precision of the scale that measured it: accuracyType 2
 * (0.05 kg scales) gives kg two decimals, every other case one decimal.
 */
public class WeightUnitFormatter {

    public static float toValue(WeightUnit unit, double weightKg, int accuracyType) {
        return (float) NumberFormatter2.round(convert(unit, weightKg), decimals(unit, accuracyType));
    }

    public static String format(WeightUnit unit, double weightKg, int accuracyType) {
        int decimals = decimals(unit, accuracyType);
        return String.format(Locale.US, "%." + decimals + "f", NumberFormatter2.round(convert(unit, weightKg), decimals));
    }

    public static String getUnitText(WeightUnit unit) {
        return unit.getText();
    }

    private static double convert(WeightUnit unit, double weightKg) {
        switch (unit) {
            case LB:
                return weightKg * NumberFormatter2.LB_PER_KG;
            case JIN:
                return weightKg * NumberFormatter2.JIN_PER_KG;
            case ST:
                return weightKg / JinConverter.KG_PER_STONE;
            default:
                return weightKg;
        }
    }

    private static int decimals(WeightUnit unit, int accuracyType) {
        return unit == WeightUnit.KG && accuracyType == 2 ? 2 : 1;
    }
}
