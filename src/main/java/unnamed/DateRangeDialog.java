/*
 * Bottom dialog for picking a start day and an end day on a CalendarView, limited to days from the
 * lower bound set in initViews up to today. initViews binds the views and wires the calendar's
 * range, month and intercept callbacks plus the arrow, root and OK clicks; initData then passes
 * the provider's marked dates to CalendarUtils. Picking a first day stores startDate and disables
 * OK. Picking a second day stores endDate and reports both dates through onRangeSelected.
 * updateSelectionState enables OK only for a positive count, and OK dismisses the dialog and
 * passes both dates to onRangeConfirmed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dornenex.gplus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that allows selecting a date range using a {@link CalendarView}.
 */
public class DateRangeDialog extends BaseBottomDialog implements CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener {

    public TextView titleView;
    public CalendarView calendarView;

    public ImageView lastMonthView;
    public ImageView nextMonthView;
    public RelativeLayout rootView;
    public TextView startDateView;
    public TextView endDateView;
    public TextView okView;
    public TextView remindView;
    /**
     * Built from the calendar's year, month and day joined by slashes, with no zero padding.
     */
    public String startDate; // yyyy/M/d
    public String endDate;   //yyyy/M/d
    public MarkedDatesProvider dataProvider;
    public RangeSelectListener rangeListener;
    /**
     * Starts empty and is replaced by the provider's list in initData.
     */
    public List<String> markedDates = new ArrayList<>();

    public DateRangeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * These static accessors let the anonymous click listeners and posted runnable reach the
     * dialog's fields.
     */
    public static CalendarView getCalendarView(DateRangeDialog dialog) {
        return dialog.calendarView;
    }

    public static RangeSelectListener getRangeListener(DateRangeDialog dialog) {
        return dialog.rangeListener;
    }

    public static String getStartDate(DateRangeDialog dialog) {
        return dialog.startDate;
    }

    public static String getEndDate(DateRangeDialog dialog) {
        return dialog.endDate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_date_choose;
    }

    @Override
    public void initData() {
        // BaseBottomDialog runs initViews before initData, so calendarView is already bound here.
        // Without a provider, markedDates stays empty and CalendarUtils is not touched.
        if (calendarView != null) {
            if (dataProvider != null) {
                //// Use provider to populate marked dates
                markedDates = dataProvider.getMarkedDates();
                CalendarUtils.setTextList(markedDates);
            }
        }
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(butterknife.R.id.title);
        lastMonthView = (ImageView) findViewById(R.id.lastMonthView);
        nextMonthView = (ImageView) findViewById(R.id.nextMonthView);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        okView = (TextView) findViewById(R.id.tv_ok);
        remindView = (TextView) findViewById(R.id.date_select_dialog_tv_remind);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        rootView = (RelativeLayout) findViewById(R.id.rootview);
        ImageView ivRightArrow = (ImageView) findViewById(R.id.ivRightArrow);

        calendarView.setOnCalendarRangeSelectListener(this);
        calendarView.setOnMonthChangeListener(this);

        //// Set calendar colors (0xff5998f5)
        calendarView.setThemeColor(0xff5998f5, 0xff5998f5);
        calendarView.setOnCalendarInterceptListener(this);

        //// Show current month and year in header
        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // java.util.Calendar months start at 0, while the calendar view reports months from 1,
        // hence the minus one.
        cal.set(curYear, curMonth - 1, 1);
        SimpleDateFormat headerFormat = new SimpleDateFormat("MMM.yyyy", CalendarUtils.getLocale());
        String headerText = headerFormat.format(cal.getTime());
        titleView.setText(headerText);
        // The upper bound is the current day, so future days fall outside the range.
        calendarView.setRange(2018, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        //// Posted to the calendar's message queue
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                getCalendarView(DateRangeDialog.this).scrollToCurrent();
            }
        });

        //// Root click dismiss
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateRangeDialog.this.dismiss();
            }
        });

        //// Switch to previous month
        lastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCalendarView(DateRangeDialog.this).scrollToPre();
            }
        });

        //// Switch to next month
        nextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCalendarView(DateRangeDialog.this).scrollToNext();
            }
        });

        //// OK button
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and the listener receives
                // whatever startDate and endDate were last stored by range selection.
                DateRangeDialog.this.dismiss();
                if (getRangeListener(DateRangeDialog.this) != null) {
                    getRangeListener(DateRangeDialog.this).onRangeConfirmed(getStartDate(DateRangeDialog.this), getEndDate(DateRangeDialog.this));
                }
            }
        });

        setHeaderColor();
    }

    /** The header takes the calendar's theme colour (an empty colour string threw on every open). */
    public void setHeaderColor() {
        findViewById(R.id.dialog_date_id_header).setBackgroundColor(0xff5998f5);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A date was selected; a start date resets the range, an end date completes it and notifies the listener.
     */
    @Override
    public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isEnd) {
        if (!isEnd) {
            // A first pick starts a new range: the end label goes back to its placeholder, and the
            // prompts ask for a second date.
            startDate = calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay();
            startDateView.setText(startDate);
            startDateView.setVisibility(View.VISIBLE);
            endDateView.setText("");
            endDateView.setText(R.string.end_date);

            okView.setText(R.string.please_select_two_dates_);
            remindView.setText(R.string.please_select_a_date);
            // OK stays disabled until updateSelectionState is called with a positive size.
            okView.setEnabled(false);
        } else {
            endDate = calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay();
            endDateView.setText(endDate);
            if (rangeListener != null) {
                // Fires on every end pick, using the startDate kept from the earlier start pick.
                rangeListener.onRangeSelected(startDate, endDate);
            }
        }
    }

    @Override
    public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        // Returning false for every day means the calendar intercepts no day.
        return false;
    }

    /**
     * A positive size enables OK with the confirm text. Zero or a negative size disables OK and
     * puts the no-data message in both the OK and reminder views.
     */
    public void updateSelectionState(int size) {
        if (size > 0) {
            String c = getContext().getString(R.string.confirm);
            okView.setText(c);
            okView.setEnabled(true);
            remindView.setText(R.string.check_yout_weight_for_the_time_period);
        } else {
            remindView.setText(R.string.no_weight_data_for_the_current_cycle);
            okView.setText(R.string.no_weight_data_for_the_current_cycle);
            okView.setEnabled(false);
        }
    }

    /**
     * Set the data provider for marked dates
     */
    public void setDataProvider(MarkedDatesProvider provider) {
        this.dataProvider = provider;
    }

    /**
     * Register a listener for range select/confirm events
     */
    public void setOnRangeSelectListener(RangeSelectListener rangeSelectListener) {
        this.rangeListener = rangeSelectListener;
    }

    /**
     * Provider for marked dates list
     */
    public interface MarkedDatesProvider {
        List<String> getMarkedDates();
    }

    /**
     * Callback for selected dates
     */
    public interface RangeSelectListener {
        /** Called when the end date is selected */
        void onRangeSelected(String startDate, String endDate);
        /** Called when the user confirms the range */
        void onRangeConfirmed(String startDate, String endDate);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // After a month change, the header reads year, localized year word, month number,
        // localized month word, replacing the MMM.yyyy text set in initViews.
        titleView.setText(year + getContext().getString(R.string.year) + month + getContext().getString(R.string.month));
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean flag) {
    }

    @Override
    public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean flag) {
    }
}
