/*
 * Customises RulerScaleView through three overridden hooks. Value changes go to an optional
 * listener, and unitType picks both the long-tick spacing and the label format. Any unitType other
 * than 0 keeps the base labels and a long tick every 10.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Height ruler. Unit type 1 is centimetres; unit type 0 is inches, labelled in feet and inches
 * with a long tick every foot.
 */
public class CustormRulerView extends RulerScaleView {
    private OnValueChangeListener listener;
    private int unitType = 1;

    public CustormRulerView(Context context) {
        super(context);
    }

    public CustormRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustormRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Takes effect from the next setRange. */
    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    @Override
    protected void onValueChanged(float value) {
        // With no listener set, value changes are ignored.
        if (listener != null) {
            listener.onValueChange(value);
        }
    }

    @Override
    protected int longTickEvery() {
        return unitType == 0 ? 12 : 10;
    }

    @Override
    protected String formatLabel(float value) {
        if (unitType == 0) {
            int inches = Math.round(value);
            // The value is rounded to whole inches and split into feet and inches: 70.4 rounds to
            // 70, which gives 70/12 = 5 and 70%12 = 10, so the label is 5'10". 72 gives 6'0".
            return inches / 12 + "'" + inches % 12 + "\"";
        }
        return super.formatLabel(value);
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
