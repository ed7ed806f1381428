// Stand-in for haibin CalendarView's WeekView: draws one week row of day cells through its hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 1;
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < items.size() && i < 7; i++) {
            Calendar day = items.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = calendarView != null && calendarView.hasScheme(day);
            boolean selected = calendarView != null && calendarView.isSelected(day);
            boolean drawScheme = true;
            if (selected) {
                drawScheme = onDrawSelected(canvas, day, x, hasScheme);
            }
            // Unlike the library, mSchemePaint is not recoloured from the day's own scheme colour
            // before this call.
            if (hasScheme && drawScheme) {
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, hasScheme, selected);
        }
    }
}
