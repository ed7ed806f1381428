/*
 * Maps each ShapeAttributes attribute to its index in the ShapeImageView styleable array of the
 * generated R class of com.hjq.shape. Each getter returns a constant position that TypedArray
 * getters take, not the attribute's value. The default and fallback values are the exception: they
 * come from ShapeAttributesDefaults, which is passed this instance.
 */
package unnamed;

import com.hjq.shape.R;

public final class ShapeImageViewAttributes implements ShapeAttributes {

    @Override
    public int getAngle() {
        // The angle index is a constant from the library's generated R class rather than a value
        // read from layout XML.
        return R.styleable.ShapeImageView_shape_angle;
    }

    @Override
    public int getSolidDisabledColor() {
        // Solid colour has a plain index plus pressed, focused, selected and disabled variants,
        // each a separate styleable entry.
        return R.styleable.ShapeImageView_shape_solidDisabledColor;
    }

    @Override
    public int getBottomRightRadius() {
        // Each corner has its own radius index, apart from the single radius index below.
        return R.styleable.ShapeImageView_shape_bottomRightRadius;
    }

    @Override
    public int getTopRightRadius() {
        return R.styleable.ShapeImageView_shape_topRightRadius;
    }

    @Override
    public int getSolidPressedColor() {
        return R.styleable.ShapeImageView_shape_solidPressedColor;
    }

    @Override
    public int getRadius() {
        return R.styleable.ShapeImageView_shape_radius;
    }

    @Override
    public int getShadowColor() {
        // Shadow colour, size and both offsets are four separate indices, so each can be set on
        // its own in XML.
        return R.styleable.ShapeImageView_shape_shadowColor;
    }

    @Override
    public int getDashWidth() {
        // Dash width pairs with the dash gap index further down.
        return R.styleable.ShapeImageView_shape_dashWidth;
    }

    @Override
    public int getStrokeColor() {
        // Stroke colours follow the solid ones: a plain colour plus pressed, focused, selected and
        // disabled variants spread through the class.
        return R.styleable.ShapeImageView_shape_strokeColor;
    }

    @Override
    public int getShadowOffsetX() {
        return R.styleable.ShapeImageView_shape_shadowOffsetX;
    }

    @Override
    public int getSolidColor() {
        return R.styleable.ShapeImageView_shape_solidColor;
    }

    @Override
    public int getGradientRadius() {
        return R.styleable.ShapeImageView_shape_gradientRadius;
    }

    @Override
    public int getThickness() {
        // Thickness has an absolute form here and a ratio form below, as the inner radius does.
        return R.styleable.ShapeImageView_shape_thickness;
    }

    @Override
    public int getUseLevel() {
        return R.styleable.ShapeImageView_shape_useLevel;
    }

    @Override
    public int getStrokeFocusedColor() {
        return R.styleable.ShapeImageView_shape_strokeFocusedColor;
    }

    @Override
    public int getThicknessRatio() {
        return R.styleable.ShapeImageView_shape_thicknessRatio;
    }

    @Override
    public int getStrokePressedColor() {
        return R.styleable.ShapeImageView_shape_strokePressedColor;
    }

    @Override
    public int getStrokeWidth() {
        return R.styleable.ShapeImageView_shape_strokeWidth;
    }

    @Override
    public int getCenterY() {
        return R.styleable.ShapeImageView_shape_centerY;
    }

    @Override
    public int getDashGap() {
        return R.styleable.ShapeImageView_shape_dashGap;
    }

    @Override
    public int getStrokeSelectedColor() {
        return R.styleable.ShapeImageView_shape_strokeSelectedColor;
    }

    @Override
    public int getStrokeDisabledColor() {
        return R.styleable.ShapeImageView_shape_strokeDisabledColor;
    }

    @Override
    public int getStartColor() {
        return R.styleable.ShapeImageView_shape_startColor;
    }

    @Override
    public int getBottomLeftRadius() {
        return R.styleable.ShapeImageView_shape_bottomLeftRadius;
    }

    @Override
    public int getCenterColor() {
        return R.styleable.ShapeImageView_shape_centerColor;
    }

    @Override
    public int getShadowSize() {
        return R.styleable.ShapeImageView_shape_shadowSize;
    }

    @Override
    public int getShadowOffsetY() {
        return R.styleable.ShapeImageView_shape_shadowOffsetY;
    }

    @Override
    public int getShape() {
        // This is the only index without the shape_ part, because the styleable entry for the
        // shape attribute itself is named ShapeImageView_shape.
        return R.styleable.ShapeImageView_shape;
    }

    @Override
    public int getSolidFocusedColor() {
        return R.styleable.ShapeImageView_shape_solidFocusedColor;
    }

    @Override
    public int getSolidSelectedColor() {
        return R.styleable.ShapeImageView_shape_solidSelectedColor;
    }

    @Override
    public int getCenterX() {
        return R.styleable.ShapeImageView_shape_centerX;
    }

    @Override
    public int getWidth() {
        // Width and height are shape_ attributes, separate from the view's android layout width
        // and height.
        return R.styleable.ShapeImageView_shape_width;
    }

    @Override
    public int getTopLeftRadius() {
        return R.styleable.ShapeImageView_shape_topLeftRadius;
    }

    @Override
    public int getInnerRadiusRatio() {
        return R.styleable.ShapeImageView_shape_innerRadiusRatio;
    }

    @Override
    public int getInnerRadius() {
        return R.styleable.ShapeImageView_shape_innerRadius;
    }

    @Override
    public int getEndColor() {
        return R.styleable.ShapeImageView_shape_endColor;
    }

    @Override
    public int getGradientType() {
        return R.styleable.ShapeImageView_shape_gradientType;
    }

    @Override
    public int getHeight() {
        return R.styleable.ShapeImageView_shape_height;
    }

    @Override
    public int getDefaultValue() {
        // Unlike the constant getters above, this value comes from ShapeAttributesDefaults, which
        // receives this instance.
        return ShapeAttributesDefaults.getDefaultValue(this);
    }

    @Override
    public int getFallbackValue() {
        // The fallback likewise comes from ShapeAttributesDefaults with this same instance, and no
        // constant is kept here.
        return ShapeAttributesDefaults.getFallbackValue(this);
    }

}
