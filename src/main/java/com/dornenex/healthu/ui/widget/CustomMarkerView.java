package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Chart marker for a touched point: its value, as the listener formats it, and the time of the
 * record, looked up in the timestamp list by the point's x index. It sits centred above the point.
 */
public class CustomMarkerView extends MarkerView {
    private final TextView valueView;
    private final TextView timeView;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private OnValueFormatListener onValueFormatListener;
    private ArrayList<Long> timeStamps;

    public CustomMarkerView(Context context) {
        super(context, R.layout.widgets_marker_view);
        valueView = findViewById(R.id.widgets_marker_value);
        timeView = findViewById(R.id.widgets_marker_time);
    }

    public void setOnValueFormatListener(OnValueFormatListener listener) {
        this.onValueFormatListener = listener;
    }

    /** Millisecond timestamps, one per chart index. */
    public void setTimeStamps(ArrayList<Long> timeStamps) {
        this.timeStamps = timeStamps;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String value = onValueFormatListener != null ? onValueFormatListener.onValueFormat(e) : String.valueOf(e.getY());
        valueView.setText(value);
        int index = Math.round(e.getX());
        if (timeStamps != null && index >= 0 && index < timeStamps.size()) {
            timeView.setText(timeFormat.format(new Date(timeStamps.get(index))));
            timeView.setVisibility(VISIBLE);
        } else {
            timeView.setVisibility(GONE);
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-getWidth() / 2f, -getHeight());
    }

    public interface OnValueFormatListener {
        String onValueFormat(Entry e);
    }
}
