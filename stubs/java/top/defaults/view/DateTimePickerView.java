// Stand-in for top.defaults DateTimePickerView: year/month/day (or hour/minute) wheels limited to a
// start and end date, reporting the picked date on every change.
package top.defaults.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dornenex.healthu.R;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePickerView extends LinearLayout {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_TIME = 1;

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    private final int type;
    private final NumberPicker first;
    private final NumberPicker second;
    private final NumberPicker third;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar selectedDate = Calendar.getInstance();
    private String todayString;
    private OnSelectedDateChangedListener listener;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int t = TYPE_DATE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DateTimePickerView);
            t = a.getInt(R.styleable.DateTimePickerView_type, TYPE_DATE);
            a.recycle();
        }
        type = t;
        first = addPicker(context);
        second = addPicker(context);
        third = type == TYPE_DATE ? addPicker(context) : null;
        if (type == TYPE_TIME) {
            second.setFormatter(minute -> String.format(Locale.US, "%02d", minute));
        }
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> readWheels();
        first.setOnValueChangedListener(onChange);
        second.setOnValueChangedListener(onChange);
        if (third != null) {
            third.setOnValueChangedListener(onChange);
        }
        updateWheels();
    }

    /**
     * The stub builds each wheel from a platform NumberPicker, while the library draws its own
     * picker views.
     */
    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setStartDate(Calendar date) {
        startDate = date;
        updateWheels();
    }

    public void setEndDate(Calendar date) {
        endDate = date;
        updateWheels();
    }

    public void setSelectedDate(Calendar date) {
        selectedDate = (Calendar) date.clone();
        updateWheels();
    }

    public Calendar getSelectedDate() {
        return (Calendar) selectedDate.clone();
    }

    /** Text shown in place of today's day number. */
    public void setTodayString(String today) {
        todayString = today;
        updateWheels();
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        this.listener = listener;
    }

    private void clamp() {
        if (type != TYPE_DATE) {
            return;
        }
        if (startDate != null && selectedDate.before(startDate)) {
            selectedDate = (Calendar) startDate.clone();
        }
        if (endDate != null && selectedDate.after(endDate)) {
            selectedDate = (Calendar) endDate.clone();
        }
    }

    private static void range(NumberPicker picker, int min, int max, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private void updateWheels() {
        clamp();
        if (type == TYPE_TIME) {
            range(first, 0, 23, selectedDate.get(Calendar.HOUR_OF_DAY));
            range(second, 0, 59, selectedDate.get(Calendar.MINUTE));
            return;
        }
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int minYear = startDate == null ? year - 100 : startDate.get(Calendar.YEAR);
        int maxYear = endDate == null ? year + 100 : endDate.get(Calendar.YEAR);
        range(first, minYear, maxYear, year);
        int minMonth = startDate != null && year == minYear ? startDate.get(Calendar.MONTH) : 0;
        int maxMonth = endDate != null && year == maxYear ? endDate.get(Calendar.MONTH) : 11;
        range(second, minMonth + 1, maxMonth + 1, month + 1);
        boolean firstMonth = startDate != null && year == minYear && month == minMonth;
        boolean lastMonth = endDate != null && year == maxYear && month == maxMonth;
        int minDay = firstMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = lastMonth ? endDate.get(Calendar.DAY_OF_MONTH) : selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        range(third, minDay, maxDay, selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar now = Calendar.getInstance();
        if (todayString != null && year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH)) {
            int today = now.get(Calendar.DAY_OF_MONTH);
            if (today >= third.getMinValue() && today <= third.getMaxValue()) {
                String[] labels = new String[third.getMaxValue() - third.getMinValue() + 1];
                for (int i = 0; i < labels.length; i++) {
                    int day = third.getMinValue() + i;
                    labels[i] = day == today ? todayString : String.valueOf(day);
                }
                third.setDisplayedValues(labels);
            }
        }
    }

    private void readWheels() {
        if (type == TYPE_TIME) {
            selectedDate.set(Calendar.HOUR_OF_DAY, first.getValue());
            selectedDate.set(Calendar.MINUTE, second.getValue());
        } else {
            Calendar c = (Calendar) selectedDate.clone();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, first.getValue());
            c.set(Calendar.MONTH, second.getValue() - 1);
            c.set(Calendar.DAY_OF_MONTH, Math.min(third.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            selectedDate = c;
        }
        updateWheels();
        if (listener != null) {
            listener.onSelectedDateChanged(getSelectedDate());
        }
    }
}
