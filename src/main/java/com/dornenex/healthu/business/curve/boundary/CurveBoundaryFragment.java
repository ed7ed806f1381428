package com.dornenex.healthu.business.curve.boundary;

import android.widget.RadioGroup;

import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseFragment;
import com.dornenex.healthu.boundary.target.BoundaryTargetActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateTimeUtils;

/** Curve page of one circumference (the waist first) over all records, one point a day. */
public class CurveBoundaryFragment extends BaseFragment {

    private static final int WAIST = 5;

    private LineChart chart;
    private int period;

    @Override
    public int getLayoutId() {
        return R.layout.curve_boundary_fragment;
    }

    @Override
    public void initView() {
        chart = rootView.findViewById(R.id.curve_boundary_chart);
        RadioGroup periods = rootView.findViewById(R.id.curve_boundary_period);
        periods.setOnCheckedChangeListener((group, id) -> {
            // BoundaryService's modes: 0 all, 1 week, 2 month, 3 year.
            period = id == R.id.curve_boundary_week ? 1 : id == R.id.curve_boundary_month ? 2 : id == R.id.curve_boundary_year ? 3 : 0;
            showRecords();
        });
    }

    /** The records are read in onResume, which follows the view's creation. */
    @Override
    public void initData() {
    }

    private void showRecords() {
        List<BoundaryService.BoundaryItemVo> items = BoundaryService.getBoundaryChartItems(settingManager.getUid(), period, WAIST);
        List<Entry> entries = new ArrayList<>();
        List<String> days = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                entries.add(new Entry(i, (float) items.get(i).getValue()));
                days.add(DateTimeUtils.formatMonthDay(items.get(i).getTimeMills(), getContext()));
            }
        }
        // Each point is labelled with its day (MM/dd), one label a point.
        chart.getXAxis().setGranularity(1f);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(days));
        if (entries.isEmpty()) {
            chart.clear();
        } else {
            chart.setData(new LineData(new LineDataSet(entries, getString(BoundaryTargetActivity.LABELS[WAIST]))));
        }
        chart.invalidate();
    }

    /** Also when the Trend tab shows again, so circumferences saved meanwhile appear. */
    @Override
    public void onResume() {
        super.onResume();
        showRecords();
    }

    @Override
    public void initEvent() {
    }
}
