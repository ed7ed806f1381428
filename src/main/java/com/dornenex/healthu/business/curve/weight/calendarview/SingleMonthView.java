/*
 * Draws each day cell of a haibin CalendarView month page. The selected day is a filled green
 * circle, and day numbers are centred in the cell. Days after the current time are grey, and any
 * day whose yyyy-MM-dd date appears in CalendarUtils.getTextList() gets a small green dot near the
 * cell bottom. onPreviewHook sizes the selection circle from the cell dimensions before cells are
 * drawn. Both onDrawSelected and the non-selected branches of onDrawText call drawRecordMark, so a
 * recorded day shows its dot whether or not it is selected. onDrawScheme is empty, so no scheme
 * background is drawn.
 */
package com.dornenex.healthu.business.curve.weight.calendarview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.text.ParseException;
import java.util.List;

import unnamed.CalendarUtils;
import unnamed.DensityUtils;

public class SingleMonthView extends MonthView {

    /**
     * Integer pixel radius of the selection circle, set in onPreviewHook from the current cell
     * size.
     */
    public int circleRadius;

    public int markRadius = DensityUtils.dip2px(getContext(), 1.5f);
    //记录标记
    public Paint markPaint = new Paint();
    //未来日期的画笔
    public Paint futurePaint = new Paint();
    //日期边框Paint
    public Paint selectedBorderPaint = new Paint();

    //日期边框Paint
    public Paint todayBorderPaint = new Paint();


    public SingleMonthView(Context context) {
        super(context);
        selectedBorderPaint.setAntiAlias(true);
        selectedBorderPaint.setColor(mSchemePaint.getColor());
        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        selectedBorderPaint.setStrokeWidth(CalendarUtils.dpToPx(context, 1));
        // Blur mask filters are not drawn by hardware-accelerated canvases on many Android
        // versions, so the view is switched to a software layer before the filter is set.
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedBorderPaint);
        // The colour is copied from mSchemePaint once here, so a later colour change on mSchemePaint does not reach this
        // paint.
        selectedBorderPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));//给画笔指定好滤镜
//圆形画笔
        todayBorderPaint.setColor(0xFF9F9F9F);
        todayBorderPaint.setAntiAlias(true);
        todayBorderPaint.setStrokeWidth(CalendarUtils.dpToPx(context, 2));
        todayBorderPaint.setFakeBoldText(true);
        CalendarUtils.dpToPx(context, 18);


        futurePaint.setAntiAlias(true);
        futurePaint.setTextAlign(Paint.Align.CENTER);
        futurePaint.setColor(0xFF999999);
        futurePaint.setFakeBoldText(true);
        futurePaint.setTextSize(DensityUtils.dip2px(getContext(), 14f));

        // mSelectTextPaint is set to a red, bold, centred 14dp style, so selected days' numbers
        // stand out against the green circle drawn beneath them.
        mSelectTextPaint.setAntiAlias(true);
        mSelectTextPaint.setStyle(Paint.Style.FILL);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectTextPaint.setColor(0xFFED5353);
        mSelectTextPaint.setFakeBoldText(true);
        mSelectTextPaint.setTextSize(DensityUtils.dip2px(getContext(), 14f));


        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(Color.parseColor("#FF52CC62"));
    }

    @Override
    public void onPreviewHook() {

        // Integer division happens before the multiply: for a 90x120 cell, 90 / 6 = 15, and 15 * 2
        // = 30 px. The circle spans about two thirds of the smaller side.
        circleRadius = Math.min(this.mItemWidth, this.mItemHeight) / 6 * 2;

        int markSize = Math.min(this.mItemWidth, this.mItemHeight) / 5;
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // x and y are the cell's top-left corner; the circle is centred in the cell.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
//绘制圆形
        mSelectedPaint.setColor(Color.parseColor("#FF52CC62"));
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        //绘制标记
        drawRecordMark(canvas, calendar, y, cx);

        return false;
    }


    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The baseline is raised 1dp above the library's text baseline for the cell.
        float baselineY = y + mTextBaseLine - CalendarUtils.dpToPx(this.getContext(), 1f);
        int cx = x + mItemWidth / 2;

        List<String> textlist = CalendarUtils.getTextList();
        if (textlist != null && textlist.size() > 0) {
            CalendarUtils.dateToMillis(textlist.get(textlist.size() - 1));
        }
        int circleColor = 0xFF52CC62;

        // Future dates are checked first, so a selected future day still draws grey text and never
        // gets a record dot from this method.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, futurePaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);

        } else if (hasScheme) {
            // mCurDayTextPaint is recoloured on every draw, so any colour set on it elsewhere is overwritten
            // here.
            mCurDayTextPaint.setColor(circleColor);
            // Paint choice: today uses the green current-day paint; other scheme days use the
            // scheme paint when in the shown month and the other-month paint otherwise.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            drawRecordMark(canvas, calendar, y, cx);

        } else {
            // The non-scheme branch mirrors the scheme one but falls back to the plain
            // current-month paint.
            mCurDayTextPaint.setColor(circleColor);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            drawRecordMark(canvas, calendar, y, cx);

        }
    }

    /**
     * 绘制标记
     */
    public void drawRecordMark(Canvas canvas, Calendar calendar, int y, int cx) {
        try {
            // The cell date is formatted as yyyy-MM-dd, so list entries must use exactly this form
            // to match; for example, 2024-03-05 matches but 2024-3-5 does not.
            String startDate = CalendarUtils.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(startDate) && (CalendarUtils.getTextList() != null && CalendarUtils.getTextList().contains(startDate))) {
                // Multiplying before dividing keeps precision. For mItemHeight = 90 the dot centre is y +
                // 84, 1/15 of the cell above its bottom.
                canvas.drawCircle(cx, y + 14 * mItemHeight / 15, markRadius, markPaint);
            }
        } catch (ParseException e) {
            // A parse failure only skips the dot for this cell; drawing continues.
            e.printStackTrace();
        }
    }

    /**
     * Left empty so scheme days get no extra background; their marking comes from drawRecordMark
     * instead.
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }
}
