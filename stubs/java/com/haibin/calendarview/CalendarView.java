// Stand-in for haibin CalendarView: shows a month (or, inside a shrunk CalendarLayout, the week of the
// picked day), marks scheme days, and reports the picked day, the picked range and month changes.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.dornenex.healthu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final MonthView monthView;
    private final WeekView weekView;
    private final Calendar today;
    private int year;
    private int month;
    private Calendar min = Calendar.of(1971, 1, 1);
    private Calendar max = Calendar.of(2055, 12, 31);
    private Calendar selected;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private Map<String, Calendar> schemes = new HashMap<>();
    private boolean monthMode = true;
    private OnCalendarSelectListener selectListener;
    private OnCalendarRangeSelectListener rangeListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthClass = null;
        String weekClass = null;
        // Only month_view and week_view are read from the layout in this stub; the library's
        // CalendarView also reads its colors, sizes, week start and select mode from attributes.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            monthClass = a.getString(R.styleable.CalendarView_month_view);
            weekClass = a.getString(R.styleable.CalendarView_week_view);
            a.recycle();
        }
        monthView = create(context, monthClass, MonthView.class, new DefaultMonthView(context));
        weekView = create(context, weekClass, WeekView.class, new DefaultWeekView(context));
        monthView.calendarView = this;
        weekView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        year = today.getYear();
        month = today.getMonth();
        refresh();
    }

    private static <T> T create(Context context, String className, Class<T> type, T fallback) {
        if (className == null) {
            return fallback;
        }
        try {
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + className, e);
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public CalendarLayout getParentLayout() {
        ViewParent p = getParent();
        while (p != null && !(p instanceof CalendarLayout)) {
            p = p.getParent();
        }
        return (CalendarLayout) p;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = Calendar.of(minYear, minMonth, minDay);
        max = Calendar.of(maxYear, maxMonth, maxDay);
        refresh();
    }

    public void setThemeColor(int selectedThemeColor, int schemeColor) {
        for (BaseView v : new BaseView[]{monthView, weekView}) {
            v.mSelectedPaint.setColor(selectedThemeColor);
            v.mSchemePaint.setColor(schemeColor);
            v.invalidate();
        }
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        monthView.invalidate();
        weekView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    /** Shows today's month and, outside range mode, picks today. */
    public void scrollToCurrent() {
        showMonth(today.getYear(), today.getMonth());
        if (rangeListener == null) {
            selected = today;
            refresh();
            if (selectListener != null) {
                selectListener.onCalendarSelect(today, false);
            }
        }
    }

    public void scrollToPre() {
        int y = month == 1 ? year - 1 : year;
        int m = month == 1 ? 12 : month - 1;
        if (y * 100 + m >= min.getYear() * 100 + min.getMonth()) {
            showMonth(y, m);
        }
    }

    public void scrollToNext() {
        int y = month == 12 ? year + 1 : year;
        int m = month == 12 ? 1 : month + 1;
        if (y * 100 + m <= max.getYear() * 100 + max.getMonth()) {
            showMonth(y, m);
        }
    }

    private void showMonth(int y, int m) {
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        refresh();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(y, m);
        }
    }

    boolean isMonthMode() {
        return monthMode;
    }

    void setMonthMode(boolean month) {
        if (monthMode == month) {
            return;
        }
        monthMode = month;
        monthView.setVisibility(month ? VISIBLE : GONE);
        weekView.setVisibility(month ? GONE : VISIBLE);
        refresh();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(month);
        }
    }

    boolean hasScheme(Calendar day) {
        return schemes.containsKey(day.toString());
    }

    boolean isSelected(Calendar day) {
        // Range mode here is on whenever a range listener is set, unlike the library's
        // CalendarView, where it follows the select mode set by attribute or by
        // setSelectRangeMode.
        if (rangeListener != null) {
            if (rangeStart == null) {
                return false;
            }
            Calendar end = rangeEnd == null ? rangeStart : rangeEnd;
            return day.compareTo(rangeStart) >= 0 && day.compareTo(end) <= 0;
        }
        return day.equals(selected);
    }

    void onDayClicked(Calendar day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (day.compareTo(min) < 0 || day.compareTo(max) > 0) {
            if (rangeListener != null) {
                rangeListener.onCalendarSelectOutOfRange(day);
            } else if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (rangeListener != null) {
            // This stub never calls onSelectOutOfRange, because ranges have no least or greatest
            // length here, unlike the library, which reports a range shorter or longer than its
            // set limits.
            if (rangeStart == null || rangeEnd != null || day.compareTo(rangeStart) < 0) {
                rangeStart = day;
                rangeEnd = null;
                refresh();
                rangeListener.onCalendarRangeSelect(day, false);
            } else {
                rangeEnd = day;
                refresh();
                rangeListener.onCalendarRangeSelect(day, true);
            }
            return;
        }
        selected = day;
        if (day.getYear() != year || day.getMonth() != month) {
            showMonth(day.getYear(), day.getMonth());
        } else {
            refresh();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, true);
        }
    }

    private void refresh() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Rows always start on Sunday in this stub, while the library lets the week start be set
        // to Monday or Saturday.
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar day = Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.setItems(days);
        Calendar anchor = selected != null && !monthMode ? selected : days.get(7);
        int index = 0;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(anchor)) {
                index = i;
            }
        }
        weekView.setItems(days.subList(index / 7 * 7, index / 7 * 7 + 7));
    }

    private static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static final class DefaultWeekView extends WeekView {
        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 0.85f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }
}
