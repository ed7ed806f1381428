// Stand-in for zkk RulerView: a horizontal ruler with a fixed centre mark; dragging it moves the
// value by whole steps between a minimum and a maximum and reports each new value.
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stepWidth;
    private float minValue = 0;
    private float maxValue = 100;
    private float perValue = 1;
    private float selectorValue = 50;
    private float downX;
    private float downValue;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        stepWidth = 10 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        markPaint.setColor(0xFF5998F5);
        markPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the shown value, its limits and the size of one step, and reports the value. */
    public void setValue(float selectorValue, float minValue, float maxValue, float per) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.perValue = per <= 0 ? 1 : per;
        moveTo(selectorValue);
    }

    public float getValue() {
        return selectorValue;
    }

    private void moveTo(float value) {
        float steps = Math.round((value - minValue) / perValue);
        float snapped = Math.max(minValue, Math.min(maxValue, minValue + steps * perValue));
        selectorValue = snapped;
        invalidate();
        if (listener != null) {
            listener.onValueChange(snapped);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = selectorValue;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float moved = (downX - event.getX()) / stepWidth * perValue;
                float target = downValue + moved;
                if (Math.abs(target - selectorValue) >= perValue / 2 || event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(target);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        int stepsEachSide = (int) (centre / stepWidth) + 1;
        long centreStep = Math.round((selectorValue - minValue) / perValue);
        for (long i = centreStep - stepsEachSide; i <= centreStep + stepsEachSide; i++) {
            float value = minValue + i * perValue;
            if (value < minValue - perValue / 2 || value > maxValue + perValue / 2) {
                continue;
            }
            float x = centre + (i - centreStep) * stepWidth;
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, major ? height / 2f : height / 4f, linePaint);
            if (major) {
                String label = perValue >= 1 ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(label, x, height * 0.85f, textPaint);
            }
        }
        canvas.drawLine(centre, 0, centre, height * 0.6f, markPaint);
    }
}
