/*
 * Countdown ring drawn behind the TextView's own text. reStart records the start time and runs the
 * tick at once. Each tick turns elapsed time into the drawn fraction and rotation, invalidates,
 * reports the seconds left when that number changes, and reposts itself every 50 ms until the time
 * is up. The setters' fields are read on each tick and draw, so changes made during a run show on
 * the next frame. stop and detaching from the window remove any pending tick.
 */
package com.dornenex.healthu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;

/**
 * Countdown ring with a text in the middle. Once started it runs for the set time: the ring drains
 * from currentValues / maxValues of a full circle to empty while its start turns sweepAngle
 * degrees from currentAngle, and every second the listener hears (what, seconds left), down to 0.
 */
public class CircleTextProgressbar extends AppCompatTextView {
    /**
     * 50 ms gives about 20 redraws per second.
     */
    private static final long FRAME_MILLIS = 50;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * The main looper keeps the ticks on the UI thread, where invalidate may be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownProgressListener listener;
    private int listenerWhat;
    private long timeMillis = 3000;
    private int sweepAngle = 0;
    private int currentAngle = 0;
    private int maxValues = 100;
    private int currentValues = 100;
    private long startedAt;
    /**
     * -1 matches no real count, so the first tick always reports.
     */
    private int lastReported = -1;
    private boolean started;
    /** Drawn part of the ring, 0..1. */
    private float fraction = 1f;
    /**
     * Degrees added to the arc's start angle, running from 0 to sweepAngle over the countdown.
     */
    private float rotation = 0f;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Keeps a tick that runs after stop from drawing or reporting.
            if (!started) {
                return;
            }
            // Capped so that the last frame lands exactly on the end values.
            long elapsed = Math.min(timeMillis, SystemClock.uptimeMillis() - startedAt);
            // With timeMillis 0, done is 1 at once: the first tick empties the ring, reports 0 and
            // stops.
            float done = timeMillis > 0 ? (float) elapsed / timeMillis : 1f;
            // For example, currentValues 75 of 100, 3000 ms and 1500 ms elapsed give done 0.5,
            // fraction 0.375 and rotation sweepAngle / 2.
            fraction = startFraction() * (1f - done);
            rotation = sweepAngle * done;
            invalidate();
            // Rounds up, so a 3000 ms run reports 3, 2, 1 and finally 0 at the end. Elapsed 100
            // gives 2.9, which rounds to 3; elapsed 2001 gives 1.
            int secondsLeft = (int) Math.ceil((timeMillis - elapsed) / 1000.0);
            if (secondsLeft != lastReported) {
                lastReported = secondsLeft;
                if (listener != null) {
                    listener.onProgress(listenerWhat, secondsLeft);
                }
            }
            // The run stops after the frame that reported 0, with nothing left posted.
            if (elapsed >= timeMillis) {
                started = false;
            } else {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress_track));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress));
        setGravity(Gravity.CENTER);
    }

    private float startFraction() {
        // The cast happens before dividing, so 50 / 100 gives 0.5. The result is clamped to 0..1,
        // and maxValues of 0 or less means a full ring.
        return maxValues > 0 ? Math.max(0f, Math.min(1f, (float) currentValues / maxValues)) : 1f;
    }

    /** what is handed back with every progress report. */
    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    /**
     * Negative times count as 0.
     */
    public void setTimeMillis(int timeMillis) {
        this.timeMillis = Math.max(0, timeMillis);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setCurrentAngle(int currentAngle) {
        this.currentAngle = currentAngle;
        invalidate();
    }

    /**
     * Does not recompute fraction; setCurrentValues or the next tick picks up the new max.
     */
    public void setMaxValues(int maxValues) {
        this.maxValues = maxValues;
    }

    public void setCurrentValues(int currentValues) {
        this.currentValues = currentValues;
        fraction = startFraction();
        invalidate();
    }

    public boolean isStart() {
        return started;
    }

    /** Starts the countdown again from the full time. */
    public void reStart() {
        // Removes any pending tick so that a restart never runs two loops at once.
        handler.removeCallbacks(tick);
        started = true;
        lastReported = -1;
        startedAt = SystemClock.uptimeMillis();
        // Runs the first frame synchronously, so the listener hears the full second count right
        // away.
        tick.run();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop so that the handler stops posting for a view that is off screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        // Square, using the larger measured side but at least 120 dp, then resolved against the
        // parent's specs.
        int size = Math.max(min, Math.max(getMeasuredWidth(), getMeasuredHeight()));
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The centred square is inset by half a stroke so that the whole stroke stays inside it.
        bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(bounds, trackPaint);
        // -90 is the top; currentAngle is a fixed offset, and rotation moves with the countdown.
        canvas.drawArc(bounds, -90 + currentAngle + rotation, 360 * fraction, false, progressPaint);
        // The text is drawn last so that it sits over the ring.
        super.onDraw(canvas);
    }

    /**
     * progress is the number of whole seconds left.
     */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
