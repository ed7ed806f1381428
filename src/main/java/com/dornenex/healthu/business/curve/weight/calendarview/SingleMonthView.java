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

/**
 * Month cell renderer. Draws the day number, greys out future days and puts a small dot under days
 * that have a record.
 */
public class SingleMonthView extends MonthView {

    public int circleRadius;

    /**
     * A 1.5dp dot, sized once from the display density at construction.
     */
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
        selectedBorderPaint.setColor(h.getColor());
        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        selectedBorderPaint.setStrokeWidth(CalendarUtils.dpToPx(context, 1));
        // The blur mask filter only renders in a software layer. This switches the whole view, not
        // just this paint, and costs drawing speed.
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedBorderPaint);
        // The colour is copied from h once here, so a later colour change on h does not reach this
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

        k.setAntiAlias(true);
        k.setStyle(Paint.Style.FILL);
        k.setTextAlign(Paint.Align.CENTER);
        k.setColor(0xFFED5353);
        k.setFakeBoldText(true);
        k.setTextSize(DensityUtils.dip2px(getContext(), 14f));


        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(Color.parseColor("#FF52CC62"));
    }

    @Override
    public void q() {

        // Integer division runs first. For a 100px cell minimum, 100/6 = 16, times 2 = 32, not 33.
        circleRadius = Math.min(this.q, this.p) / 6 * 2;

        int markSize = Math.min(this.q, this.p) / 5;
    }

    @Override
    public boolean w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = y + p / 2;
//绘制圆形
        i.setColor(Color.parseColor("#FF52CC62"));
        canvas.drawCircle(cx, cy, circleRadius, i);
        //绘制标记
        drawRecordMark(canvas, calendar, y, cx);

        return false;
    }


    @Override
    public void x(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The text baseline sits 1dp above y + r.
        float baselineY = y + r - CalendarUtils.dpToPx(this.getContext(), 1f);
        int cx = x + q / 2;

        List<String> textlist = CalendarUtils.getTextList();
        if (textlist != null && textlist.size() > 0) {
            CalendarUtils.parseDateToMillis(textlist.get(textlist.size() - 1));
        }
        int circleColor = 0xFF52CC62;

        // Future days are checked first, so a selected future day still uses futurePaint and never
        // gets a record mark.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, futurePaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);

        } else if (hasScheme) {
            // l is recoloured on every draw, so any colour set on it elsewhere is overwritten
            // here.
            l.setColor(circleColor);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? j : c);
            drawRecordMark(canvas, calendar, y, cx);

        } else {
            l.setColor(circleColor);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            drawRecordMark(canvas, calendar, y, cx);

        }
    }

    /**
     * 绘制标记
     */
    public void drawRecordMark(Canvas canvas, Calendar calendar, int y, int cx) {
        // A day is marked only when its yyyy-MM-dd string is in CalendarUtils.getTextList(). A
        // null list or a ParseException leaves it unmarked.
        try {
            String startDate = CalendarUtils.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(startDate) && (CalendarUtils.getTextList() != null && CalendarUtils.getTextList().contains(startDate))) {
                // Multiplying before dividing keeps precision. For p = 90 the dot centre is y +
                // 84, 1/15 of the cell above its bottom.
                canvas.drawCircle(cx, y + 14 * p / 15, markRadius, markPaint);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void v(Canvas canvas, Calendar calendar, int x, int y) {
    }
}
