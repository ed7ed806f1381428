/*
 * A horizontal scroll view that reports scroll positions to a single listener. onScrollChanged
 * reports every position change. scrollTo goes through scrollAndNotify, which scrolls and then
 * also reports directly unless fromUser is false. A scroll that moves the view can therefore be
 * reported twice: once from onScrollChanged and once from scrollAndNotify.
 */
package com.dornenex.healthu.boundary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class HScrollView extends HorizontalScrollView {

    public OnScrollListener scrollListener;

    public HScrollView(Context context) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollAndNotify(int x, int y, boolean fromUser) {
        // Calls the parent's scrollTo, not this class's override, because the override calls back
        // into this method and would recurse.
        super.scrollTo(x, y);
        if (scrollListener != null && fromUser) {
            scrollListener.onScrollTo(this, getScrollX(), getScrollY());
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        if (scrollListener != null) {
            scrollListener.onScrollTo(this, l, t);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        scrollAndNotify(x, y, true);
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public interface OnScrollListener {
        void onScrollTo(View source, int x, int y);
    }


}
