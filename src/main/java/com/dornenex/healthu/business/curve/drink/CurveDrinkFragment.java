package com.dornenex.healthu.business.curve.drink;

import com.dornenex.android.db.bean.DrinkEntity;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.DateTimeUtils;
import unnamed.DrinkService;

/** Curve page of the cups drunk on each of the last seven days, today last. */
public class CurveDrinkFragment extends BaseFragment {

    private static final int DAYS = 7;

    private LineChart chart;

    @Override
    public int getLayoutId() {
        return R.layout.curve_drink_fragment;
    }

    @Override
    public void initView() {
        chart = rootView.findViewById(R.id.curve_drink_chart);
    }

    /** The records are read in onResume, which follows the view's creation. */
    @Override
    public void initData() {
    }

    private void showRecords() {
        // Drinks are kept one row a day under the day's date, as the home card stores them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
        List<Entry> entries = new ArrayList<>();
        List<String> days = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            DrinkEntity entity = DrinkService.getInstance().getDrinkEntity(settingManager.getUid(), format.format(day.getTime()));
            entries.add(new Entry(i, entity == null ? 0 : entity.getCupNum()));
            days.add(DateTimeUtils.formatMonthDay(day.getTimeInMillis(), getContext()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Each point is labelled with its day (MM/dd), one label a day.
        chart.getXAxis().setGranularity(1f);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(days));
        chart.setData(new LineData(new LineDataSet(entries, getString(R.string.curve_drink_cups))));
        chart.invalidate();
    }

    /** Also when the Trend tab shows again, so drinks entered meanwhile appear. */
    @Override
    public void onResume() {
        super.onResume();
        showRecords();
    }

    @Override
    public void initEvent() {
    }
}
