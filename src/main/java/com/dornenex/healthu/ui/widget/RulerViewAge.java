/*
 * Age ruler whose ticks, dragging and snapping all come from RulerScaleView. Each value it stands
 * on, including the one set by setRange, is passed to a RulerView.OnValueChangeListener from the
 * ruler library.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zkk.view.rulerview.RulerView;

/**
 * Age ruler, in years. It reports through the ruler library's listener type.
 */
public class RulerViewAge extends RulerScaleView {
    private RulerView.OnValueChangeListener listener;

    public RulerViewAge(Context context) {
        super(context);
    }

    public RulerViewAge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RulerViewAge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangeListener(RulerView.OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the base class on setRange and on each changed value. With no listener the value
     * is dropped, not kept for later.
     */
    @Override
    protected void onValueChanged(float value) {
        if (listener != null) {
            listener.onValueChange(value);
        }
    }
}
