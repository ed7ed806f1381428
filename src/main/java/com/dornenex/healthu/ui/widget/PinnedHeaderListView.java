/*
 * Keeps one extra header view drawn over the top of the list and moves it as sections scroll past.
 * onMeasure measures the header with the list's own specs and onLayout places it at the top.
 * updatePinnedHeader then asks the adapter for the header state at the first visible position, and
 * the adapter fills the header. dispatchDraw paints the header after the rows whenever
 * mHeaderVisible is set. Outside layout, the header only moves when updatePinnedHeader is called
 * with the current first visible position.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps a header view pinned over its top edge. The adapter says per first visible
 * position whether the header is gone (0), shown (1) or pushed up by the next section (2), and
 * fills it in configurePinnedHeader.
 */
public class PinnedHeaderListView extends ListView {
    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The view drawn pinned at the top. */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // Turns off the list's fading edges once a header is set; passing null leaves them as
            // they are. requestLayout then makes onMeasure measure the new header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, which makes updatePinnedHeader return at once.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not among the list's rows, so the list measures it here itself. Its
            // size is cached for layout and for the pushed-up offset maths.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Starts the header at the top-left with its measured size, then applies the state for
            // the current first visible position.
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    /** Places and fills the pinned header for the given first visible position. */
    public void updatePinnedHeader(int position) {
        // Returns without touching mHeaderVisible or invalidating, so the header keeps whatever
        // state it last had.
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                // Relays the header out only if an earlier pushed-up state moved it off the top.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                // The header's bottom follows the bottom of the first visible row. For example,
                // with a 40 px header and a row bottom at 30, y = -10 and alpha = 255 * 30 / 40 =
                // 191. With no child, bottom defaults to the header height, so the header sits at
                // 0 and is fully opaque.
                View firstView = getChildAt(0);
                int bottom = firstView != null ? firstView.getBottom() : mHeaderHeight;
                int y;
                int alpha;
                if (bottom < mHeaderHeight) {
                    y = bottom - mHeaderHeight;
                    alpha = 255 * (mHeaderHeight + y) / mHeaderHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
            }
            // An unknown state leaves visibility unchanged but still triggers a redraw.
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            // Drawn after super.dispatchDraw so that it covers the rows beneath it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * The state values must match the switch in updatePinnedHeader. configurePinnedHeader receives
     * an alpha from 0 to 255 for the header it fills.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }
}
