/*
 * Bottom dialog that lets the user choose a date of birth on a wheel picker and hands the result
 * to a listener. initViews binds the views, and initData, which needs them bound, sets the
 * picker's range and initial date and wires the buttons. The birthday field holds the current
 * choice as a yyyy-MM-dd string: seeded by withBirthday or a default, rewritten on each picker
 * change, and passed on when confirm is tapped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornenex.gplus.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import top.defaults.view.DateTimePickerView;

public class BirthdayPickerDialog extends BaseBottomDialog {

    private String birthday;
    private LinearLayout rootLayout;
    private TextView confirmText;
    private ImageView cancelIcon;
    private DateTimePickerView datePicker;
    private OnRangeSelectListener rangeSelectListener;

    public BirthdayPickerDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_birthday;
    }

    @Override
    public void initData() {

        initDatePicker();

        initListeners();

    }

    @Override
    public void initViews() {

        rootLayout = findViewById(R.id.rootview);
        cancelIcon = findViewById(R.id.iv_cancle);
        confirmText = findViewById(R.id.iv_confirm);
        datePicker = findViewById(R.id.datePickerView);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initDatePicker(){
        // 未设置生日时默认取 24 年前的今天
        if (TextUtils.isEmpty(birthday)){
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-24);
            birthday = DateTimeUtils.format(calendar,"yyyy-MM-dd");
        }
        // Both bounds keep today's month and day: the earliest selectable date is 98 years back
        // and the latest 10 years back, so the 24-year default lies inside the range.
        final Calendar currentDate = Calendar.getInstance();
        Calendar minDate = new GregorianCalendar(currentDate.get(Calendar.YEAR) - 98, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        datePicker.setStartDate(minDate);
        // The block above has already filled an empty birthday, so here the string is parsed
        // rather than falling back to now.
        Calendar selectedDate = TextUtils.isEmpty(birthday) ? GregorianCalendar.getInstance() :  parseCalendar(birthday, "yyyy-MM-dd");
        datePicker.setSelectedDate(selectedDate);
        Calendar maxDate = new GregorianCalendar(currentDate.get(Calendar.YEAR) - 10, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        datePicker.setEndDate(maxDate);

    }

    private static Calendar parseCalendar(String source, String format) {
        Date date = DateTimeUtils.parse(source, format);
        // A null Date from DateTimeUtils.parse makes this method return null rather than a
        // Calendar.
        if (date != null) {
            Calendar result = Calendar.getInstance();
            result.setTime(date);
            return result;
        }
        return null;
    }

    private static String formatDate(Calendar date) {
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);
        // Calendar months count from 0, hence month + 1; e.g. year 1999, MONTH 4, day 7 gives
        // "1999-05-07", the same yyyy-MM-dd form parsed at startup.
        return String.format(Locale.getDefault(),"%d-%02d-%02d", year, month + 1, day);
    }

    private void initListeners(){
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A no-op listener makes the root view take clicks itself, so taps inside the dialog's
        // content do nothing.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reports only a non-empty birthday, only to a set listener, and dismisses
                // the dialog in every case.
                if (!TextUtils.isEmpty(birthday) && rangeSelectListener != null){
                    rangeSelectListener.onRangeSelect(birthday);
                }
                dismiss();
            }
        });



        datePicker.setTodayString(datePicker.getContext().getString(R.string.today));
        datePicker.setOnSelectedDateChangedListener(new DateTimePickerView.OnSelectedDateChangedListener() {
            @Override
            public void onSelectedDateChanged(Calendar date) {
                // Each picker change overwrites birthday, so confirm sends the last date shown
                // rather than the initial one.
                birthday = formatDate(date);
            }
        });

    }

    /**
     * Returns this for chaining; to become the initial selection it must be set before initData
     * runs.
     */
    public BirthdayPickerDialog withBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public void setOnRangeSelectListener(OnRangeSelectListener rangeSelectListener) {
        this.rangeSelectListener = rangeSelectListener;
    }

    public interface OnRangeSelectListener{
        void onRangeSelect(String birthday);
    }
}
