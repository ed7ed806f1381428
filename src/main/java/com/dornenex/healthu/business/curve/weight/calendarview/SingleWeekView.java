/*
 * Draws each day cell of a haibin CalendarView week row. The selected day is a filled circle
 * surrounded by a blurred stroke ring; other days are numerals. Today shows 今 instead of its
 * number, and a selected non-today cell shows 选. onPreviewHook derives both radii from the cell
 * size and sets the selected-text size. dp2px converts the dp sizes used by the paints into
 * pixels.
 */
package com.dornenex.healthu.business.curve.weight.calendarview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SingleWeekView extends WeekView {

    public int innerRadius;

    /**
     * Radius of the blurred ring, kept larger than innerRadius so the ring sits outside the filled
     * circle.
     */
    public int outerRadius;
    public Paint selectedBorderPaint = new Paint();
    public Paint todayBorderPaint = new Paint();

    public SingleWeekView(Context context) {
        super(context);
        selectedBorderPaint.setAntiAlias(true);
        selectedBorderPaint.setColor(mSchemePaint.getColor());
        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        selectedBorderPaint.setStrokeWidth(dp2px(context, 1));
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedBorderPaint);
        selectedBorderPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));//给画笔指定好滤镜
//圆形画笔
        todayBorderPaint.setColor(0xFF9F9F9F);
        todayBorderPaint.setAntiAlias(true);
        todayBorderPaint.setStrokeWidth(dp2px(context, 2));
        todayBorderPaint.setFakeBoldText(true);
        int textSize = dp2px(context, 18);
    }

    /**
     * Rounds to the nearest pixel: 1dp at density 2.75 gives 2.75 + 0.5 = 3.25, truncated to 3 px.
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {


        // For a 90x120 cell, the inner radius is 90 / 6 * 2 = 30 and the outer radius is 90 / 5 *
        // 2 = 36, leaving a 6 px gap for the ring.
        innerRadius = Math.min(this.mItemWidth, this.mItemHeight) / 6*2;
        outerRadius  = Math.min(this.mItemWidth, this.mItemHeight) / 5*2;


        mSelectTextPaint.setTextSize( dp2px(getContext(), 17));
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // Unlike the month view, no y offset is added, since a week row is a single row of cells.
        int cy = mItemHeight / 2;
//绘制圆形

        canvas.drawCircle(cx, cy, innerRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, outerRadius, selectedBorderPaint);
        return true;

    }


    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline comes straight from the library's text baseline, raised 1dp, with no row
        // offset.
        float baselineY = mTextBaseLine - dp2px(this.getContext(), 1f);
        int cx = x + mItemWidth / 2;

        // A selected cell replaces the day number with a label, so the selected date's number is
        // not shown.
        if(isSelected){
            canvas.drawText(calendar.isCurrentDay() ? "今" : "选", cx, baselineY, mSelectTextPaint);

        } else if (hasScheme) {
            canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }
}
