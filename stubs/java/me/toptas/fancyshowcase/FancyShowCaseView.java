// Stand-in for FancyShowCaseView: dims the screen over the activity, leaves a circle clear around a
// view or point, and shows a custom layout on top; a touch closes it when closeOnTouch is on.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View focusView;
    private double radiusFactor = 1;
    private int focusX = -1;
    private int focusY = -1;
    private int focusRadius;
    private int customLayout;
    private OnViewInflateListener inflateListener;
    private boolean closeOnTouch = true;
    private boolean fitSystemWindows;
    private boolean touchOnFocusedView;

    FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static class Builder {
        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder focusOn(View focus) {
            view.focusView = focus;
            return this;
        }

        public Builder focusCircleAtPosition(int x, int y, int radius) {
            view.focusX = x;
            view.focusY = y;
            view.focusRadius = radius;
            return this;
        }

        public Builder focusCircleRadiusFactor(double factor) {
            view.radiusFactor = factor;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            view.customLayout = layoutResource;
            view.inflateListener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean close) {
            view.closeOnTouch = close;
            return this;
        }

        public Builder fitSystemWindows(boolean fit) {
            view.fitSystemWindows = fit;
            return this;
        }

        public Builder enableTouchOnFocusedView(boolean enable) {
            view.touchOnFocusedView = enable;
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }

    /**
     * Unlike the library, which plays an enter animation by default, this stub adds the dimmed
     * overlay at once.
     */
    public void show() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) {
            return;
        }
        if (focusView != null && focusX < 0) {
            int[] pos = new int[2];
            focusView.getLocationInWindow(pos);
            focusX = pos[0] + focusView.getWidth() / 2;
            focusY = pos[1] + focusView.getHeight() / 2;
            focusRadius = (int) (Math.hypot(focusView.getWidth(), focusView.getHeight()) / 2 * radiusFactor);
        }
        setFitsSystemWindows(fitSystemWindows);
        if (customLayout != 0) {
            View custom = LayoutInflater.from(getContext()).inflate(customLayout, this, false);
            addView(custom);
            if (inflateListener != null) {
                inflateListener.onViewInflated(custom);
            }
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The library plays an exit animation before removing the overlay; this stub removes it at
     * once.
     */
    public void hide() {
        removeView();
    }

    public void removeView() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(0xB0, 0, 0, 0));
        if (focusRadius > 0) {
            int[] own = new int[2];
            getLocationInWindow(own);
            canvas.drawCircle(focusX - own[0], focusY - own[1], focusRadius, clearPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && closeOnTouch) {
            hide();
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchOnFocusedView && focusRadius > 0
                && Math.hypot(event.getRawX() - focusX, event.getRawY() - focusY) <= focusRadius) {
            hide();
            return activity.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

}
