/*
 * Weight ruler that works exactly like the other RulerScaleView subclasses but reports through its
 * own listener interface. setRange fixes the unit and step, and every value the ruler stands on is
 * forwarded.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Weight ruler, in whatever unit setRange is given.
 */
public class RulerViewWeight extends RulerScaleView {
    private OnValueChangeListener listener;

    public RulerViewWeight(Context context) {
        super(context);
    }

    public RulerViewWeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RulerViewWeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the value is dropped; setting a listener later does not replay it.
     */
    @Override
    protected void onValueChanged(float value) {
        if (listener != null) {
            listener.onValueChange(value);
        }
    }

    /**
     * The value is min plus a whole number of steps, rounded to two decimals by the base class.
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
