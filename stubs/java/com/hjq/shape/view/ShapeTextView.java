// Stand-in for ShapeView's ShapeTextView: a TextView whose background is a rounded, filled and
// stroked shape taken from its shape_* attributes.
package com.hjq.shape.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.R;

public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        // Only the solid and stroke colors, one corner radius and the stroke width are read here;
        // the ShapeView library also reads pressed colors, gradients and per-corner radii.
        boolean hasShape = a.hasValue(R.styleable.ShapeTextView_shape_solidColor)
                || a.hasValue(R.styleable.ShapeTextView_shape_strokeColor);
        if (hasShape) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(a.getColor(R.styleable.ShapeTextView_shape_solidColor, 0));
            drawable.setCornerRadius(a.getDimension(R.styleable.ShapeTextView_shape_radius, 0));
            int strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_shape_strokeWidth, 0);
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, a.getColor(R.styleable.ShapeTextView_shape_strokeColor, 0));
            }
            setBackground(drawable);
        }
        a.recycle();
    }
}
