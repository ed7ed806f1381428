// Stand-in for MPAndroidChart's ViewPortHandler: the chart's horizontal zoom and its limits.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private float scaleX = 1f;
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;

    /** Takes the horizontal zoom of the given matrix, kept within the scale limits. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        scaleX = clamp(values[Matrix.MSCALE_X]);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public void setMinimumScaleX(float xScale) {
        minScaleX = Math.max(1f, xScale);
        scaleX = clamp(scaleX);
    }

    public void setMaximumScaleX(float xScale) {
        maxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        scaleX = clamp(scaleX);
    }

    public float getScaleX() {
        return scaleX;
    }

    /** Sets the horizontal zoom, kept within the scale limits. */
    public void setScaleX(float xScale) {
        scaleX = clamp(xScale);
    }

    private float clamp(float s) {
        return Math.max(minScaleX, Math.min(maxScaleX, s));
    }
}
