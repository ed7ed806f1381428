package unnamed;

import java.util.Locale;

/**
 * Stone (st), the app's unit 3: reads a kg weight in stone (getValue, toJin) or a stone value in
 * kg (toKg). 1 st = 6.35029318 kg, so the 30-220 kg rulers become 4.72-34.64 st.
 */
public class JinConverter extends WeightConverter {

    public static final double KG_PER_STONE = 6.35029318;

    private final double weight;

    public JinConverter(double weight) {
        this.weight = weight;
    }

    /** The given kg weight in stone. */
    @Override
    public double getValue() {
        return weight / KG_PER_STONE;
    }

    public double toJin() {
        return getValue();
    }

    /** The given stone value in kg. */
    public double toKg() {
        return weight * KG_PER_STONE;
    }

    public double toKilograms() {
        return toKg();
    }

    @Override
    public String getUnitLabel() {
        return "st";
    }

    /** e.g. 70 kg gives "11.0st". */
    @Override
    public String toString() {
        return String.format(Locale.US, "%.1f", NumberFormatter2.round(getValue())) + getUnitLabel();
    }
}
