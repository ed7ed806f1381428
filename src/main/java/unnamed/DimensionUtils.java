package unnamed;

public class DimensionUtils {

    /**
     * Only a scaleDensity of 0 sends 240 through toPixels; other values return the raw 240.
     */
    public static float getDimension(int scaleDensity) {
        if (scaleDensity == 0) {
            return NumberFormatter2.toPixels(240.0F);
        }
        return 240.0F;
    }

    public static float getDefaultPadding(int scaleDensity) {
        return 0.0F;
    }
}
