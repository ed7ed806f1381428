/*
 * Fills a ShapeDrawable with one color and a rounded shape from ShapeFactory. The two-int
 * constructor uses its padding value for all four corner radii.
 */
package unnamed;

import android.graphics.drawable.ShapeDrawable;

public class RoundedShapeDrawable extends ShapeDrawable {
    public RoundedShapeDrawable(int bgColor, int padding) {
        this(bgColor, padding, padding, padding, padding);
    }

    public RoundedShapeDrawable(int bgColor, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.getPaint().setColor(bgColor);
        this.setShape(ShapeFactory.createShape(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius));
    }

}
