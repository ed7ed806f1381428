/*
 * Draws a filled circle with a 2 dp ring and one line of text centred in it, 40 dp square by
 * default. setCenterText stores the text and redraws. The view holds no progress value; what it
 * shows is only the text it was given.
 */
package com.dornenex.healthu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;

/**
 * Round badge: a filled circle with a ring and a short text centred in it (the intro countdown).
 */
public class CircleProgressBar extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setCenterText maps null to "".
     */
    private String centerText = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.widgets_badge_fill));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));
        ringPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress));
        textPaint.setColor(ContextCompat.getColor(context, R.color.widgets_badge_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 40 dp square; resolveSize lets an exact or tighter parent spec win.
        int size = (int) dp(40);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by a full stroke width; because the stroke is centred on the circle,
        // its outer edge lies half a stroke inside the bounds. In a 40 px view with a 2 px stroke,
        // r = 18 and the ring's outer edge sits at 19.
        float r = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        // The fill goes down first so that the ring drawn over it keeps its full width.
        canvas.drawCircle(cx, cy, r, fillPaint);
        canvas.drawCircle(cx, cy, r, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative and the descent positive, so subtracting their mean centres the
        // glyphs vertically. For example, ascent -13 and descent 3 put the baseline at cy + 5.
        canvas.drawText(centerText, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
