/*
 * Builds both views from the same data in show: it loads the chosen baby's valid records from
 * BodyFatService, keeps those inside the period, sorts them by time and turns them into chart
 * points, axis labels and list lines, then shows either the chart or the list. initView reads the
 * starting period and style from the arguments and wires the period buttons and the style toggle.
 * Both controls go through changed, which redraws and then tells the listener. The baby is read
 * from UserPrefs on every show, not passed in.
 */
package com.dornenex.healthu.baby.trend;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BodyFatService;
import unnamed.DateTimeUtils;
import unnamed.UserPrefs;

/**
 * The chosen baby's weight over the last week, month or year (PERIOD_TYPE 0, 1, 2), drawn as a
 * curve (STYLE_TYPE 0) or listed (STYLE_TYPE 1). Each change is reported to the host.
 */
public class BabyTrendFragment extends BaseFragment {

    /**
     * Gets the new period and style after each user change; the first draw in initData does not
     * call it.
     */
    public interface StyleChangeListener {
        void onStyleChange(int periodType, int styleType);
    }

    /**
     * A long, so the year window stays exact: 365 × 86,400,000 = 31,536,000,000 ms, more than an
     * int holds.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /**
     * Indexed by periodType, which must be 0, 1 or 2.
     */
    private static final int[] PERIOD_DAYS = {7, 30, 365};

    /**
     * May stay null; changed checks before calling it.
     */
    private StyleChangeListener callback;
    private int styleType;
    private int periodType;
    private LineChart chart;
    private TextView tvList;

    public void setCallback(StyleChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.baby_trend_fragment;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments or missing keys both stay 0: curve over the last week.
            styleType = args.getInt("STYLE_TYPE", 0);
            periodType = args.getInt("PERIOD_TYPE", 0);
        }
        chart = rootView.findViewById(R.id.baby_trend_chart);
        tvList = rootView.findViewById(R.id.baby_trend_list);
        RadioGroup period = rootView.findViewById(R.id.baby_trend_period);
        // Checked before the listener is set, so the starting selection does not run changed.
        period.check(periodType == 2 ? R.id.baby_trend_year : periodType == 1 ? R.id.baby_trend_month : R.id.baby_trend_week);
        period.setOnCheckedChangeListener((group, checkedId) -> {
            // An unknown id falls back to 0, the week.
            periodType = checkedId == R.id.baby_trend_year ? 2 : checkedId == R.id.baby_trend_month ? 1 : 0;
            changed();
        });
        rootView.findViewById(R.id.baby_trend_style).setOnClickListener(v -> {
            // Flips between 0 and 1, so any other starting value becomes 0 on the first tap.
            styleType = styleType == 0 ? 1 : 0;
            changed();
        });
    }

    @Override
    public void initData() {
        show();
    }

    @Override
    public void initEvent() {
    }

    private void changed() {
        // Redraws before notifying, so the host sees views that already match the new state.
        show();
        if (callback != null) {
            callback.onStyleChange(periodType, styleType);
        }
    }

    private void show() {
        // A rolling window back from now, not a calendar period: period 1 gives now − 30 ×
        // 86,400,000 = now − 2,592,000,000 ms.
        long from = System.currentTimeMillis() - PERIOD_DAYS[periodType] * DAY_MS;
        List<BodyFat> records = new ArrayList<>();
        // A null result is treated as no records.
        List<BodyFat> all = BodyFatService.getValidBodyFats(UserPrefs.getInstance().getUidBaby());
        if (all != null) {
            for (BodyFat b : all) {
                // The boundary is inclusive, and records dated after now are kept too.
                if (b.getTimeStamp() >= from) {
                    records.add(b);
                }
            }
        }
        // Oldest first along the time axis.
        Collections.sort(records, (a, b) -> Long.compare(a.getTimeStamp(), b.getTimeStamp()));
        List<Entry> entries = new ArrayList<>();
        List<String> days = new ArrayList<>();
        StringBuilder list = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (int i = 0; i < records.size(); i++) {
            BodyFat b = records.get(i);
            // x is the record's index, not its time, so points sit evenly spaced however far apart
            // the weighings were.
            entries.add(new Entry(i, (float) b.getWeightKg()));
            days.add(DateTimeUtils.formatMonthDay(b.getTimeStamp(), getContext()));
            // Locale.US keeps a dot as the decimal separator, so 4.5 is listed as "4.50 kg" on
            // every device.
            list.append(format.format(new Date(b.getTimeStamp()))).append("   ")
                    .append(String.format(Locale.US, "%.2f kg", b.getWeightKg())).append('\n');
        }
        // Each point is labelled with its day (MM/dd), one label a point.
        chart.getXAxis().setGranularity(1f);
        // IndexAxisValueFormatter turns x = i into days.get(i), matching the index used for the
        // points.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(days));
        if (entries.isEmpty()) {
            // Clearing stops an empty period from still showing the curve of the previous one.
            chart.clear();
        } else {
            LineDataSet set = new LineDataSet(entries, getString(R.string.baby_trend));
            // Each point reads its weight as the list does (4.50).
            set.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Two decimals in Locale.US, the same text the list shows for that weight.
                    return String.format(Locale.US, "%.2f", value);
                }
            });
            chart.setData(new LineData(set));
        }
        // Redraws after the axis and data changes above.
        chart.invalidate();
        // trim drops the last line break; with no records the empty message shows instead.
        tvList.setText(list.length() == 0 ? getString(R.string.baby_trend_empty) : list.toString().trim());
        // Exactly one of the two is visible: the chart for style 0, the list for any other value.
        chart.setVisibility(styleType == 0 ? View.VISIBLE : View.GONE);
        tvList.setVisibility(styleType == 0 ? View.GONE : View.VISIBLE);
    }
}
