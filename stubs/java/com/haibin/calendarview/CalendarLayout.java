// Stand-in for haibin CalendarLayout: a vertical layout holding a CalendarView that it expands to a
// month or shrinks to one week.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView view = calendarView();
        return view == null || view.isMonthMode();
    }

    /**
     * Switches the CalendarView to month mode at once, with no animation, and returns true
     * whenever such a child exists; the library's layout animates the change.
     */
    public boolean expand() {
        CalendarView view = calendarView();
        if (view != null) {
            view.setMonthMode(true);
        }
        return view != null;
    }

    public boolean shrink() {
        CalendarView view = calendarView();
        if (view != null) {
            view.setMonthMode(false);
        }
        return view != null;
    }
}
