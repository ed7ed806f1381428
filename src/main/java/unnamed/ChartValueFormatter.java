/*
 * Turns a chart entry's y value into a label whose number format and suffix are chosen by an
 * integer data type; some suffixes are the unit label read from the user's preferences.
 */
package unnamed;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.dornenex.gplus.R;

import java.util.Locale;

public class ChartValueFormatter {
    public static String getUnit(Context context) {
        return BodyScaleUtils.getUnitLabel(UserPrefs.instanceFor(context));
    }

    /**
     * 格式化图表显示值
     */
    public static String formatValue(Context context, Entry entry, int dataType) {
        // Cases 0, 5 and 7 produce the same text, formatDecimal followed by the preference unit,
        // while the default uses formatNumber followed by that unit.
        switch (dataType) {
            case 0:
                return String.format(Locale.US, "%s%s",
                        NumberFormatter2.formatDecimal(entry.getY()),
                        getUnit(context));
            case 1:
                // The cast truncates, so a y of 72.8 prints as 72 followed by the heart_unit
                // string.
                return String.format(Locale.US, "%d%s",
                        (int) entry.getY(),
                        context.getString(R.string.heart_unit));
            case 2:
                return String.format(Locale.US, "%s",
                        NumberFormatter2.formatNumber(entry.getY()));
            case 3:
                // "%%" emits a literal percent sign, so these cases end the number with % rather
                // than a unit.
                return String.format(Locale.US, "%s%%",
                        NumberFormatter2.formatNumber(entry.getY()));
            case 4:
                return String.format(Locale.US, "%s%%",
                        NumberFormatter2.formatDecimal(entry.getY()));
            case 5:
                return String.format(Locale.US, "%s",
                        NumberFormatter2.formatDecimal(entry.getY()) + getUnit(context));
            case 6:
                return String.format(Locale.US, "%s",
                        NumberFormatter2.formatDecimal(entry.getY()));
            case 7:
                return String.format(Locale.US, "%s",
                        NumberFormatter2.formatDecimal(entry.getY()) + getUnit(context));
            case 8:
                // The kcal suffix is fixed text and is not read from resources or preferences.
                return String.format(Locale.US, "%skcal",
                        NumberFormatter2.formatNumber(entry.getY()));
            default:
                return String.format(Locale.US, "%s",
                        NumberFormatter2.formatNumber(entry.getY()) + getUnit(context));
        }
    }
}
