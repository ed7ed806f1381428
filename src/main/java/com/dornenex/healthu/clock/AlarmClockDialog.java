/*
 * Bottom-sheet picker that edits one timestamp and reports it when confirmed. Callers set the
 * start time and listener through the chained setters, then show the fragment. onViewCreated
 * copies timeStamp into the picker, and every picker change writes back into timeStamp. The
 * confirm button passes the latest value to the listener before dismissing, while cancel dismisses
 * without calling it.
 */
package com.dornenex.healthu.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenex.healthu.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import top.defaults.view.DateTimePickerView;

public class AlarmClockDialog extends BottomSheetDialogFragment implements DateTimePickerView.OnSelectedDateChangedListener, View.OnClickListener{
    public DateTimePickerView dateTimePickerView;
    /**
     * Defaults to the current time when no start time is set before the view is created.
     */
    public long timeStamp = System.currentTimeMillis();
    /**
     * May stay null, in which case confirm only dismisses.
     */
    public DateSelectListener onDateSelectListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alarm_clock_dialog,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dateTimePickerView = view.findViewById(R.id.alarm_clock_id_dialog_date_picker);
        dateTimePickerView.setTodayString(view.getContext().getString(R.string.today));
        ImageView confirm = view.findViewById(R.id.alarm_clock_id_dialog_date_confirm);
        ImageView cancel = view.findViewById(R.id.alarm_clock_id_dialog_date_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        dateTimePickerView.setOnSelectedDateChangedListener(this);
        Calendar calendar = GregorianCalendar.getInstance();
        // timeStamp is read into the picker only here, so calling setTimeStamp after the view
        // exists no longer moves the picker.
        calendar.setTimeInMillis(timeStamp);
        dateTimePickerView.setSelectedDate(calendar);
    }

    @Override
    public void onSelectedDateChanged(Calendar calendar) {
        timeStamp = calendar.getTimeInMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // Posting waits until the view is attached, so its parent is the bottom-sheet
            // container whose layout params hold a BottomSheetBehavior.
            view.post(() -> {
                try {
                    View parent = (View) view.getParent();
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = params.getBehavior();
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                    // A sheet that isn't hideable can't be swiped away; it closes through the
                    // confirm or cancel buttons or the dialog's own dismissal.
                    bottomSheetBehavior.setHideable(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.alarm_clock_id_dialog_date_confirm:
                if (onDateSelectListener != null){
                    onDateSelectListener.onDateSelected(timeStamp);
                }
                // confirming also closes the dialog
            case R.id.alarm_clock_id_dialog_date_cancel:
                dismiss();
                break;

        }
    }

    /**
     * Both setters return this so they can be chained before show.
     */
    public AlarmClockDialog setOnDateSelectListener(DateSelectListener listener){
        this.onDateSelectListener = listener;
        return this;
    }
    public AlarmClockDialog setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public interface DateSelectListener {
        void onDateSelected(long timeStamp);
    }
}
