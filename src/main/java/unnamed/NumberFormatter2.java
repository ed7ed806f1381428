package unnamed;

import android.content.res.Resources;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Number helpers of the app: rounding to one decimal for display, kg / lb / jin conversion, BMI,
 * and height in cm / feet-inches.
 */
public class NumberFormatter2 {

    public static final double LB_PER_KG = 2.2046226;
    public static final double JIN_PER_KG = 2.0;
    public static final double CM_PER_INCH = 2.54;

    /** Rounds half up to the given number of decimals; 65.25 to one decimal gives 65.3. */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** One decimal. */
    public static double round(double value) {
        return round(value, 1);
    }

    public static double roundKg(double kg) {
        return round(kg);
    }

    public static float toFloat(double value) {
        return (float) round(value);
    }

    public static float toFloatValue(double value) {
        return toFloat(value);
    }

    public static float formatToFloat(double value) {
        return toFloat(value);
    }

    public static float formatNumber(double value) {
        return toFloat(value);
    }

    public static float formatDecimal(double value) {
        return toFloat(value);
    }

    public static float formatBmi(double bmi) {
        return toFloat(bmi);
    }

    public static float formatWaterContent(double water) {
        return toFloat(water);
    }

    public static float roundToFloat(double value) {
        return toFloat(value);
    }

    public static float roundFloat(double value) {
        return toFloat(value);
    }

    public static float roundToDisplay(float value) {
        return toFloat(value);
    }

    public static float formatKgWeight(double kg) {
        return toFloat(kg);
    }

    public static float formatJinWeight(double value) {
        return toFloat(value);
    }

    /** Whole number, half up. */
    public static double formatInt(double value) {
        return round(value, 0);
    }

    /** One decimal as text, e.g. 22.46 gives "22.5". */
    public static String format(double value) {
        return String.format(Locale.US, "%.1f", round(value));
    }

    /** BMI = weight (kg) / height (m) squared; 0 without a height. */
    public static double computeBmi(double weightKg, double heightMeters) {
        if (heightMeters <= 0) {
            return 0;
        }
        return weightKg / (heightMeters * heightMeters);
    }

    public static float kgToLb(float kg) {
        return toFloat(kg * LB_PER_KG);
    }

    public static float toPounds(float kg) {
        return kgToLb(kg);
    }

    /** The lb rulers show kg values converted to pounds. */
    public static float formatFloat(float kg) {
        return kgToLb(kg);
    }

    public static float lbToKg(double lb) {
        return toFloat(lb / LB_PER_KG);
    }

    /** A ruler value in the user's weight unit as kg: only lb is converted. */
    public static float toKilograms(float value) {
        return UserPrefs.getInstance().getUnitCode() == 1 ? lbToKg(value) : value;
    }

    public static float convertToFloat(float lb) {
        return lbToKg(lb);
    }

    /** kg as pounds, one decimal, e.g. 70 gives "154.3". */
    public static String toLbString(double kg) {
        return format(kg * LB_PER_KG);
    }

    /** kg as jin (斤), one decimal, e.g. 70 gives "140.0". */
    public static String toJinString(double kg) {
        return format(kg * JIN_PER_KG);
    }

    public static float cmToInches(float cm) {
        return Math.round(cm / CM_PER_INCH);
    }

    public static float cmToFtIn(float cm) {
        return cmToInches(cm);
    }

    public static double ftInToCm(double inches) {
        return round(inches * CM_PER_INCH, 0);
    }

    /** Inches as feet and inches, e.g. 69 gives 5'9". */
    public static String formatInchesInput(int inches) {
        return inches / 12 + "'" + inches % 12 + "\"";
    }

    public static String formatFtIn(int inches) {
        return formatInchesInput(inches);
    }

    /** Centimetres as feet and inches, e.g. 175 gives 5'9". */
    public static String formatFeetInches(int cm) {
        return formatInchesInput((int) cmToInches(cm));
    }

    /** Reads 5'9" (or plain inches) back as centimetres, e.g. 5'9" gives 175. */
    public static int parseHeightInput(String text) {
        String s = text.trim().replace("\"", "");
        int inches;
        int mark = s.indexOf('\'');
        if (mark >= 0) {
            String rest = s.substring(mark + 1).trim();
            inches = Integer.parseInt(s.substring(0, mark).trim()) * 12 + (rest.isEmpty() ? 0 : Integer.parseInt(rest));
        } else {
            inches = (int) Float.parseFloat(s);
        }
        return (int) Math.round(inches * CM_PER_INCH);
    }

    /** dp to pixels with the system display density. */
    public static float toPixels(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
