/*
 * Draws a ring progress indicator whose arc grows to a target fraction over one second. The
 * constructor sets up a 6 dp stroke and a 60 dp radius. setProgressData clamps value / max to 0..1
 * and animates the progress field from 0, invalidating on each frame. onDraw turns progress into a
 * clockwise sweep from 12 o'clock. Starting a new animation cancels the running one, whose
 * callback then never fires.
 */
package com.dornenex.healthu.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;

/**
 * Ring progress bar: a track circle of the given radius and an arc from the top, clockwise, for
 * value / max (at most a full turn). The arc grows to its value in an animation, and the callback
 * hears when it ends.
 */
public class RoundProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Holds the radius in px (60 dp by default). onDraw may shrink it further to fit the view.
     */
    private float mRadius;
    /** Drawn fraction, 0..1. */
    private float progress = 0f;
    private ValueAnimator animator;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress_track));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress));
    }

    public void setmRadius(int radius) {
        setmRadius((float) radius);
    }

    /**
     * requestLayout is needed because the size chosen in onMeasure depends on the radius.
     */
    public void setmRadius(float radius) {
        mRadius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * Same as setProgressData.
     */
    public void startAnimation(ProgressCallback callback, double value, double max) {
        setProgressData(callback, value, max);
    }

    /** Animates the arc from empty to value / max, then calls callback.onFinish(). */
    public void setProgressData(final ProgressCallback callback, double value, double max) {
        // For example, value 75 with max 100 gives 0.75, and value 120 gives 1. A max of 0 or less
        // gives 0, an empty arc.
        float target = max > 0 ? (float) Math.max(0, Math.min(1, value / max)) : 0f;
        if (animator != null) {
            // Stops the old animator so that two animators never write progress. Its own cancelled
            // flag keeps its callback from firing.
            animator.cancel();
        }
        // Always animates from empty, not from the progress currently drawn.
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator still calls onAnimationEnd after onAnimationCancel, so this
            // per-animator flag limits the callback to runs that finish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) {
                    callback.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is the diameter plus one stroke width, because half the stroke lies outside the
        // radius on each side. At density 1, 60 dp and 6 dp give 126 px.
        int size = (int) Math.ceil(2 * mRadius + progressPaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Caps the radius so the ring and half its stroke fit inside the smaller half-dimension.
        // For example, a 100x100 px view with a 6 px stroke gives min(mRadius, 47).
        float r = Math.min(mRadius, Math.min(cx, cy) - progressPaint.getStrokeWidth() / 2);
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, trackPaint);
        // The sweep starts at -90 degrees, which is the top, and positive sweeps run clockwise;
        // progress 0.5 sweeps 180 degrees.
        canvas.drawArc(arcBounds, -90, 360 * progress, false, progressPaint);
    }

    public interface ProgressCallback {
        void onFinish();
    }
}
