package unnamed;

public class DimensionUtils {

    /**
     * Only a unit of 0 sends 240 through toPixels; other values return the raw 240.
     */
    public static float getSliderMax(int unit) {
        if (unit == 0) {
            return NumberFormatter2.toPixels(240.0F);
        }
        return 240.0F;
    }

    public static float getSliderMin(int unit) {
        return 0.0F;
    }
}
