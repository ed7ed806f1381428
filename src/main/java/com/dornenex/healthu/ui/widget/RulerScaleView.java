package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;

/**
 * Horizontal ruler shared by the height, weight and age rulers: it draws ticks from min to max one
 * step apart, with a label on every long tick, and a fixed indicator in the middle. Dragging moves
 * the scale under the indicator; the value under it, snapped to the step, is reported each time it
 * changes, and once when setRange sets it.
 */
public abstract class RulerScaleView extends View {
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickSpacing;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float stepValue = 1f;
    private float currentValue = 0f;
    /** Distance in px between the min tick and the indicator. */
    private float offset = 0f;
    private float lastX;

    public RulerScaleView(Context context) {
        this(context, null);
    }

    public RulerScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickSpacing = dp(10);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.widgets_ruler_tick));
        tickPaint.setStrokeWidth(dp(1));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.widgets_ruler_label));
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.widgets_ruler_indicator));
        indicatorPaint.setStrokeWidth(dp(3));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * Sets the scale from min to max in steps of step and moves it to value (clamped and snapped),
     * then reports that value.
     */
    public void setRange(float value, float min, float max, float step) {
        minValue = min;
        maxValue = Math.max(min, max);
        stepValue = step > 0 ? step : 1f;
        float clamped = Math.max(minValue, Math.min(maxValue, value));
        offset = Math.round((clamped - minValue) / stepValue) * tickSpacing;
        currentValue = valueAtOffset();
        invalidate();
        onValueChanged(currentValue);
    }

    /** Called with each new value the ruler stands on. */
    protected abstract void onValueChanged(float value);

    /** Text under a long tick. */
    protected String formatLabel(float value) {
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    /** Every how many steps a long, labelled tick is drawn. */
    protected int longTickEvery() {
        return 10;
    }

    private int tickCount() {
        return Math.round((maxValue - minValue) / stepValue);
    }

    private float valueAtOffset() {
        int index = Math.round(offset / tickSpacing);
        float v = minValue + index * stepValue;
        return Math.round(v * 100f) / 100f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) dp(70), heightMeasureSpec);
        int width = resolveSize((int) dp(300), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int count = tickCount();
        int every = longTickEvery();
        int first = Math.max(0, (int) ((offset - centerX) / tickSpacing) - 1);
        int last = Math.min(count, (int) ((offset + centerX) / tickSpacing) + 1);
        for (int i = first; i <= last; i++) {
            float x = centerX + i * tickSpacing - offset;
            float length;
            if (i % every == 0) {
                length = height * 0.45f;
                canvas.drawText(formatLabel(minValue + i * stepValue), x, length + labelPaint.getTextSize() + dp(4), labelPaint);
            } else if (every % 2 == 0 && i % (every / 2) == 0) {
                length = height * 0.32f;
            } else {
                length = height * 0.2f;
            }
            canvas.drawLine(x, 0, x, length, tickPaint);
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.55f, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(lastX - event.getX());
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveBy(lastX - event.getX());
                offset = Math.round(offset / tickSpacing) * tickSpacing;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(float dx) {
        offset = Math.max(0f, Math.min(tickCount() * tickSpacing, offset + dx));
        invalidate();
        float v = valueAtOffset();
        if (v != currentValue) {
            currentValue = v;
            onValueChanged(v);
        }
    }
}
