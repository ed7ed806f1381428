/*
 * Plots one body measurement for the current user as a scrollable line chart over a chosen period,
 * and adds a dashed target line when weight is shown. Two static fields, bType (which measurement)
 * and dateType (which period), hold the selection. Radio buttons, period tabs, event-bus strings,
 * the date range dialog and the result from the full-screen activity all change that selection and
 * then call loadSLData, which sets the title and queries records. loadLocalData turns the records
 * into chart entries plus parallel timestamp and info-id lists, and pads a min/max range stored in
 * fields; the limit line, data set and both axes are then built from that shared state. Presenter
 * callbacks feed records back into the same loadLocalData path.
 */
package com.dornenex.healthu.business.curve.weight;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpFragment;
import com.dornenex.healthu.ui.widget.CustomMarkerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import com.github.mikephil.charting.data.ChartData;
import unnamed.BodyFatHistoryPresenter;
import unnamed.BodyFatHistoryView;
import unnamed.BodyFatService;
import unnamed.BodyScaleUtils;
import unnamed.CalendarUtils;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import unnamed.ChartValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.components.AxisBase;
import unnamed.DateRangeDialog;
import unnamed.DateTimeUtils;
import org.greenrobot.eventbus.EventBus;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.LineData;
import unnamed.Logger;
import unnamed.NumberFormatter2;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class WeightCurveFragment extends BaseMvpFragment<BodyFatHistoryView, BodyFatHistoryPresenter> implements RadioGroup.OnCheckedChangeListener, OnChartValueSelectedListener, CustomMarkerView.OnValueFormatListener, BodyFatHistoryView {


    /**
     * Static, so every instance of this fragment shares the choice, and it outlives the fragment;
     * it is also sent to and read back from the full-screen activity.
     */
    public static int bType = 0;//默认展示数据 0体重，1心率，2BMI，3脂肪，4水分，5肌肉量，6内脏脂肪，7骨量.8基础代谢
    /**
     * Static as well; -1 is assigned only when a custom range is confirmed in the date dialog, and
     * any value outside 0..3 highlights the Day tab.
     */
    public static int dateType = 0;// 0 日 1周 2 月, 3 年 -1 自定义

    @BindView(R.id.tv_weight)
    public TextView tvWeight;

    @BindView(R.id.curve_id_weight_date)
    public TextView curve_id_weight_date;


    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.tv_year)
    public TextView tvYear;

    @BindView(R.id.char_view)
    public LineChart mChart;
    @BindView(R.id.rg_curve)
    public RadioGroup rgCurve;
    @BindView(R.id.rb_bmi)
    public RadioButton rb_bmi;
    @BindView(R.id.rb_bone)
    public RadioButton rb_bone;
    @BindView(R.id.rb_muscle)
    public RadioButton rb_muscle;
    @BindView(R.id.rb_fat)
    public RadioButton rb_fat;
    @BindView(R.id.rb_heart)
    public RadioButton rb_heart;
    @BindView(R.id.rb_moisturerate)
    public RadioButton rb_moisturerate;
    @BindView(R.id.rb_visceral)
    public RadioButton rb_visceral;
    @BindView(R.id.rb_bmr)
    public RadioButton rb_bmr;
    /**
     * A new dialog is built each time the date label is tapped; onGetSelectDataSuccess checks
     * whether it is showing to decide whether results go to the dialog or to the chart.
     */
    public DateRangeDialog dateSelectDialog;

    public CustomMarkerView mv;
    public CustomMarkerView markerView;
    /**
     * Padding, in the measurement's own units, added above the maximum and subtracted below the
     * minimum of the y range; onCheckedChanged sets it per measurement, for example 100 for basic
     * metabolism and 1 for visceral fat.
     */
    public int mOffsetValue = 4;
    /**
     * Y-axis bounds recomputed by every loadLocalData call; a minValue of 0 means no value has
     * been seen yet.
     */
    public double minValue = 0, maxValue = 0;

    /**
     * Number of entries actually plotted, which is also the x index given to the next entry.
     */
    public int sizeOfChart = 0;
    /**
     * Forwarded to presenter queries and used to pick where the dialog's marked dates come from.
     */
    public boolean isVisite = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only these three strings trigger a reload; other strings posted on the bus are ignored.
        if (event.equals("WEIGHT_UNIT_SWITCH")
                || event.equals("UPDATE_ADD_DELETE_USER")
                || event.equals("REFRESH_CURVE_DATA")) {

            // The reload is posted on mHandler to run 300 ms later instead of running inside the
            // event delivery.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    loadSLData();
                }
            }, 300);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weight;
    }

    @Override
    public void initData() {
        // The guard stops a second registration if initData runs again, because EventBus throws
        // when the same subscriber registers twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initEvent() {

        rgCurve.setOnCheckedChangeListener(this);
    }

    /**
     * Highlights the tab for the stored dateType, sets the labels and configures the chart before
     * any data arrives; the date label starts as today's date until a custom range is confirmed.
     */
    @Override
    public void initView() {

        initDateSelects();
        initLanguage();
        initLineChart();


        curve_id_weight_date.setOnClickListener((View view) -> {
            showDateSelectDialog();
        });

        curve_id_weight_date.setText(DateTimeUtils.getCurrentDate("yyyy/MM/dd"));
    }


    /**
     * Period tabs set dateType, move the highlight and reload; the screen-transfer button opens
     * WeightCurveActivity with the current selection under request code 1001, which
     * onActivityResult matches.
     */
    @OnClick({2131363204, 2131363109, 2131363203, 2131363157, 2131363207, 2131362371})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_screen_transfer:
                Intent intent = new Intent(getActivity(), WeightCurveActivity.class);
                intent.putExtra("current_slect_item", bType);
                intent.putExtra("current_slect_datetype", dateType);
                startActivityForResult(intent, 1001);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                clickEventCallBack("ST35");

                break;
            case R.id.tv_day:
                dateType = 0;
                initDateSelect(tvDay);
                loadSLData();
                break;
            case R.id.tv_week:
                dateType = 1;
                initDateSelect(tvWeek);
                loadSLData();

                clickEventCallBack("ST32");
                break;
            case R.id.tv_month:
                dateType = 2;
                initDateSelect(tvMonth);
                loadSLData();
                clickEventCallBack("ST33");
                break;
            case R.id.tv_year:
                dateType = 3;
                initDateSelect(tvYear);
                loadSLData();
                clickEventCallBack("ST34");
                break;
        }
    }


    @Override
    public BodyFatHistoryPresenter creatPresenter() {
        return new BodyFatHistoryPresenter();
    }


    private void initLanguage() {
        // The null check skips relabelling when the views are not bound; the title set here is
        // overwritten by loadSLData with the current measurement's name.
        if (tvWeight != null) {
            tvWeight.setText(R.string.bodyWeight);

            tvDay.setText(R.string.day);
            tvWeek.setText(R.string.week);
            tvMonth.setText(R.string.month);
            tvYear.setText(R.string.year);
        }

    }


    /**
     * 初始化时间选择 按钮
     */
    private void initDateSelects() {
        // A custom range (-1) has no tab of its own, so like unknown values it highlights Day.
        if (dateType == -1) {
            initDateSelect(tvDay);
        } else if (dateType == 0) {
            initDateSelect(tvDay);

        } else if (dateType == 1) {
            initDateSelect(tvWeek);
        } else if (dateType == 2) {
            initDateSelect(tvMonth);
        } else if (dateType == 3) {
            initDateSelect(tvYear);
        } else {
            initDateSelect(tvDay);

        }

    }

    /**
     * 初始化时间选择 按钮
     */
    private void initDateSelect(TextView tv) {
        // Every tab is cleared before the chosen one is set, so only one tab shows as selected and
        // coloured.
        tvDay.setSelected(false);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvYear.setSelected(false);
        tv.setSelected(true);
        tvDay.setTextColor(getResources().getColor(R.color.color_E4E4E4));
        tvWeek.setTextColor(getResources().getColor(R.color.color_E4E4E4));
        tvMonth.setTextColor(getResources().getColor(R.color.color_E4E4E4));
        tvYear.setTextColor(getResources().getColor(R.color.color_E4E4E4));
        tv.setTextColor(getResources().getColor(ThemeManager.getInstance(context).getSelectedColor()));

    }

    ////////////////////////////////////////// 图表////////////////////////////////////////////////////////////
    private void initLineChart() {
        // An x scale of 1.5 is applied to the viewport at the refresh call below, and the minimum
        // x scale of 2 keeps the chart from zooming out past that factor.
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1f);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed, so the padded y range set in setYAxis stays fixed.
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setNoDataText(getString(R.string.noData));  // 空数据时显示的文字
        mChart.setNoDataTextColor(Color.GRAY);
        mChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);
        mChart.setDrawBorders(false);  //是否绘制边框


        // The marker calls back into onValueFormat for its text and is given timestamps on each
        // data load.
        markerView = new CustomMarkerView(getContext());
        markerView.setOnValueFormatListener(this);

        markerView.setChartView(mChart);
        mChart.setMarker(markerView);
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        mChart.getAxis(YAxis.AxisDependency.LEFT).setEnabled(false); //设置不显示Y轴坐标值
        mChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);  //设置右边Y轴不显示坐标值
        mChart.getViewPortHandler().refresh(matrix, mChart, false);
        mChart.getViewPortHandler().setMinimumScaleX(2);


        mChart.animateX(500);

    }

    /**
     * Showing the fragment again after a hide runs the same refresh as a resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initDateSelects();
        initLanguage();


        loadSLData();

        // The latest valid record decides which measurement buttons appear; heart rate is hidden
        // both when no record exists and when its heart rate is not positive.
        BodyFat bodyFat = BodyFatService.getLatestValidRecord(settingManager.getUid());

        rb_heart.setVisibility((bodyFat != null && bodyFat.getHeartRate() > 0) ? View.VISIBLE : View.GONE);
        // 没有记录时其余按钮保持原状
        if (bodyFat != null) {
            // A positive fat value gates all six body-composition buttons together.
            rb_fat.setVisibility(bodyFat.getFat() > 0 ? View.VISIBLE : View.GONE);
            rb_moisturerate.setVisibility(bodyFat.getFat() > 0 ? View.VISIBLE : View.GONE);
            rb_muscle.setVisibility(bodyFat.getFat() > 0 ? View.VISIBLE : View.GONE);
            rb_visceral.setVisibility(bodyFat.getFat() > 0 ? View.VISIBLE : View.GONE);
            rb_bone.setVisibility(bodyFat.getFat() > 0 ? View.VISIBLE : View.GONE);
            rb_bmr.setVisibility(bodyFat.getFat() > 0 ? View.VISIBLE : View.GONE);
        }



    }


    /**
     * Returns early when the views are not bound; otherwise sets the title for bType and then
     * queries, so the title and the data always match the same bType.
     */
    private void loadSLData() {
        if (tvWeight == null) {
            return;
        }

        switch (bType) {
            case 0: {
                tvWeight.setText(R.string.weight);

                break;
            }
            case 1: {
                tvWeight.setText(R.string.heart_name);


                break;
            }
            case 2: {
                tvWeight.setText(R.string.bmi);
                break;
            }
            case 3: {
                tvWeight.setText(R.string.bodyFat);

                break;
            }
            case 4: {
                tvWeight.setText(R.string.BodyMoistureRate);

                break;
            }
            case 5: {
                tvWeight.setText(R.string.muscleMass);

                break;
            }
            case 6: {
                tvWeight.setText(R.string.visceralFat);

                break;
            }
            case 7: {
                tvWeight.setText(R.string.boneMass);

                break;
            }
            case 8: {
                tvWeight.setText(R.string.basicMetabolism);

                break;
            }
            default:
                break;
        }

        queryLocalData();
    }

    private void queryLocalData() {

        List<BodyFat> bodyFats;
        // In the Day view only heart rate uses the type query; every other measurement reads the
        // ascending list with a second argument of 0. All other periods, including custom (-1),
        // use the type query with dateType and bType.
        if(dateType == 0){
            if (bType == 1) {
                bodyFats = BodyFatService.getBodyFatsByType(settingManager.getUid(), dateType, bType);

            } else {
                // 默认数据
                bodyFats = BodyFatService.getBodyFatsAscending(settingManager.getUid(), 0);

            }
            loadLocalData(bodyFats);
        }else{
            bodyFats = BodyFatService.getBodyFatsByType(settingManager.getUid(), dateType, bType);

            loadLocalData(bodyFats);
        }

    }

    /**
     * Turns records into entries for bType, computes the padded y range and hands everything to
     * setLimitLine and setLineDataSet; it is also the landing point for presenter results.
     */
    private void loadLocalData(List<BodyFat> bodyFats) {

        // -1 means no target; the target is read only for weight, and any failure during the
        // lookup, including a missing user record, is caught and leaves -1.
        double target_weight = -1;
        if (bType == 0) {
            try {
                // 目标体重
                target_weight = UserInfoDbManager.getInstance().findUserInfo(settingManager.getUid()).getTargetWeightKg();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset so the range and count of a previously shown measurement cannot leak into this
        // one.
        minValue = 0;
        maxValue = 0;
        sizeOfChart = 0;

        // A null or empty list clears the chart, with a Day-specific no-data text, and skips the
        // axes and limit line entirely.
        if (bodyFats == null || bodyFats.isEmpty()) {
            if (mChart.getData() != null && mChart.getData().getDataSets() != null) {
                mChart.clearValues();
            }
            mChart.clear();
            if (dateType == 0) {
                mChart.setNoDataText(getString(R.string.dayNoData));
            } else {
                mChart.setNoDataText(getString(R.string.noData));
            }

            return;
        }
        // Parallel lists: index i in each belongs to the entry with x value i.
        ArrayList<Long> timeStamps = new ArrayList<>();
        ArrayList<String> infoids = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();

        float value = 0; // 临时
        sizeOfChart = 0;
        for (int i = 0; i < bodyFats.size(); i++) {
            switch (bType) {
                case 0: // 体重
                    // Weight is rounded according to the record's accuracy type, while muscle and
                    // bone masses go through unit conversion; the remaining types are used as
                    // stored or after formatting.
                    value = BodyScaleUtils.getAccuracyFloat(settingManager, bodyFats.get(i).getWeightKg(), bodyFats.get(i).getAccuracyType());
                    break;
                case 1: // 心率
                    value = bodyFats.get(i).getHeartRate();
                    break;
                case 2: // BMI
                    value = NumberFormatter2.formatBmi(bodyFats.get(i).getBmi());

                    break;
                case 3: // 体脂
                    value = (float) bodyFats.get(i).getFat();
                    break;
                case 4: // 水分
                    value = NumberFormatter2.formatWaterContent(bodyFats.get(i).getWatercontent());
                    break;
                case 5: // 肌肉量
                    value = BodyScaleUtils.convertWeightToFloat(settingManager, bodyFats.get(i).getMuscleKg());

                    break;
                case 6: // 内脏脂肪
                    value = (float) bodyFats.get(i).getVisceralfat();
                    break;
                case 7: // 骨量
                    value = BodyScaleUtils.convertWeightToFloat(settingManager, bodyFats.get(i).getBoneKg());
                    break;
                case 8: // 基础代谢
                    value = bodyFats.get(i).getMetabolize();
                    break;
                default: // 默认为体重
                    value = BodyScaleUtils.getAccuracyFloat(settingManager, bodyFats.get(i).getWeightKg(), bodyFats.get(i).getAccuracyType());
                    break;
            }

            // 不是0才显示曲线
            if (value != 0) {
                yValues.add(new Entry(sizeOfChart, value));
                sizeOfChart++;

                long timeStamp = bodyFats.get(i).getTimeStamp();
                infoids.add(bodyFats.get(i).getInfoId());
                // Stored values below this threshold are multiplied by 1000, so all timestamps
                // share one scale before formatting and marker display.
                if (timeStamp < 631123201 * 1000L) {
                    timeStamps.add(timeStamp * 1000);

                } else {
                    timeStamps.add(timeStamp);
                }

                if (value > maxValue) {
                    maxValue = value;
                }
                // Because 0 marks an unset minimum, the first plotted value seeds minValue, and
                // later values only lower it.
                if (minValue == 0 && value != 0) {
                    minValue = value;
                } else {
                    if (value < minValue) {
                        minValue = value;
                    }
                }

            } else {
                // A zero value clears the chart and sets the no-data text; if any non-zero values
                // exist, setLineDataSet replaces the data afterwards anyway.
                mChart.clear();
                mChart.setNoDataText(getString(R.string.noData));  // 空数据时显示的文字
            }
        }

        double convertTarget = BodyScaleUtils.convertWeightToFloat(settingManager, target_weight);
        // Weights 60..65 with offset 4 and target 55 give max = max(55 + 4, 65 + 4) = 69 and min =
        // min(55 - 4, 60 - 4) = 51, so the target line stays inside the range.
        if (convertTarget > 0) {
            maxValue += mOffsetValue;
            maxValue = Math.max(convertTarget + mOffsetValue, maxValue);
            double newMin = convertTarget - mOffsetValue;
            newMin = Math.max(newMin, 0.0);
            minValue = Math.min(newMin, Math.max(minValue - mOffsetValue, 0.0));
        } else {
            // 最大值
            minValue = Math.max(minValue - mOffsetValue, 0.0);
            maxValue += mOffsetValue;
        }

        // Called before the data is set; a non-positive target only removes any earlier target
        // line.
        setLimitLine(convertTarget);        //目标虚线
        setLineDataSet(yValues, bodyFats, timeStamps, infoids);

    }

    /**
     * Does nothing until both range ends are set; it shows the range and asks the presenter for
     * records, by date range for a custom selection and otherwise by uid, dateType and bType.
     * Results come back through the presenter callbacks below.
     */
    private void setTextDate() {
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        String startDateStr = DateTimeUtils.toDisplayDate(startDate);
        String endDateStr = DateTimeUtils.toDisplayDate(endDate);

        if (curve_id_weight_date != null) {
            curve_id_weight_date.setText(String.format("%s - %s", startDateStr, endDateStr));
        }
        if (dateType == -1) {
            mPresenter.queryBetweenDates(startDate, endDate, isVisite);
        } else {
            mPresenter.queryBodyFat(UserPrefs.getInstance().getUid(), dateType, bType, isVisite, getContext());
        }

    }

    /***
     * 线
     * @param yVals
     */
    private void setLineDataSet(ArrayList<Entry> yVals, List<BodyFat> bodyFats, ArrayList<Long> timeStamps, ArrayList<String> bodyfatInfoID) {

        // With no entries the method returns and leaves whatever the chart currently shows, which
        // may be the cleared state from loadLocalData.
        if (yVals == null || yVals.isEmpty()) {

            return;
        }
        LineDataSet lineDataSet = new LineDataSet(yVals, "");
        lineDataSet.setDrawCircles(false);                //是否设置圆点
        lineDataSet.setCircleColor(getResources().getColor(ThemeManager.getInstance(context).getLineColor()));
        lineDataSet.setColor(getResources().getColor(ThemeManager.getInstance(context).getLineColor()));  //线条颜色
        lineDataSet.setLineWidth(2);     //设置线条宽度
        lineDataSet.setCircleRadius(3);    //设置圆点半径
        lineDataSet.setDrawCircleHole(false);  //设置是否显示圆点
        lineDataSet.setValueTextSize(9);       //设置字体大小
        lineDataSet.setValueTextColor(getResources().getColor(R.color.back_font));  //设置点下面的像素值颜色
        lineDataSet.setHighlightEnabled(true);  //双击点是否显示像素值
        lineDataSet.setDrawFilled(true);     //设置是否填充
        // Horizontal Bezier mode smooths the line between points, and the cubic intensity set
        // below controls how strongly.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); //设置曲线
        lineDataSet.setHighlightLineWidth(1f);    //点击点或者双指放大是否显示直线
        lineDataSet.enableDashedHighlightLine(10f, 10f, 0f);  //直线 1.直线长度,2.线段长度,3.阶段
        lineDataSet.setHighLightColor(getResources().getColor(ThemeManager.getInstance(context).getLineColor()));     //线条颜色
        lineDataSet.setCubicIntensity(1f);  //填充透明度
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setCircleHoleRadius(15f);

        // 渲染样式
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), ThemeManager.getInstance(context).getFillDrawable());
            lineDataSet.setFillDrawable(drawable); //设置填充渐变色
        } else {
            lineDataSet.setFillColor(getResources().getColor(ThemeManager.getInstance(context).getLineColor())); //设置填充颜色
        }

        ChartData<ILineDataSet> dataSets = new LineData(lineDataSet);

        dataSets.setValueTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
        dataSets.setValueTextSize(9);

        dataSets.setDrawValues(true);
        final int type = bType;
        dataSets.setValueFormatter(new ValueFormatter() {


            @Override
            public String getFormattedValue(float value) {
                String mFormat;

                if (type == 0) {

                    mFormat = String.valueOf(value);
                } else {
                    mFormat = String.valueOf(value);
                }

                return mFormat;
            }
        });

        // Any exception while swapping data or setting up the axes is only printed, which can
        // leave the chart partly configured.
        try {
            // Old values are cleared before the new data is set when the chart already holds data.
            if (mChart.getData() != null && mChart.getData().getDataSets() != null) {
                mChart.clearValues();

            }
            mChart.setData((LineData) dataSets);

            if (markerView != null) {
                // The marker receives the same timestamp list that the x-axis formatter indexes,
                // so both resolve index i to the same record.
                markerView.setTimeStamps(timeStamps);
            }

            // x轴格式
            setXAxis(timeStamps, bodyFats, bodyfatInfoID);

            // y轴格式
            setYAxis();

            // The visible window is fixed in x units: 6 shows 7 consecutive entries for a week, 29
            // shows 30 for a month, 11 shows 12 for a year, and 7 shows 8 for day or custom.
            if (dateType == 1) {    //星期
                mChart.setVisibleXRangeMaximum(6.0f);
                mChart.setVisibleXRangeMinimum(6.0f);
            } else if (dateType == 2) {
                mChart.setVisibleXRangeMaximum(29.0f);
                mChart.setVisibleXRangeMinimum(29.0f);

            } else if (dateType == 3) {
                mChart.setVisibleXRangeMaximum(11.0f);
                mChart.setVisibleXRangeMinimum(11.0f);

            } else {
                mChart.setVisibleXRangeMaximum(7.0f);
                mChart.setVisibleXRangeMinimum(7.0f);

            }
            // Scrolls to the last entry so the newest values are in view.
            mChart.moveViewToX(dataSets.getXMax());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ///////////////////////////////////////////// X Y 轴 设置////////////////////////////////////////////////////////////

    private void setXAxis(ArrayList<Long> timeStamps, List<BodyFat> bodyFats, ArrayList<String> bodyfatInfoID) {
        XAxis xAxis = mChart.getXAxis();

        xAxis.setEnabled(true);      //设置X轴坐标线 网格
        xAxis.setDrawGridLines(true);   //设置X轴坐标线 X轴坐标值是否照常显示
        xAxis.setDrawAxisLine(true);   //设置X轴坐标线 X轴坐标线是否显示
        xAxis.setDrawLabels(true);   //设置X轴坐标值
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);   ///***设置X轴的显示位置***/
        xAxis.setLabelRotationAngle(45f);

        xAxis.enableGridDashedLine(10, 10, 0);   //设置X轴坐标向左偏移
        xAxis.setGranularityEnabled(false); //设置x轴value间隔
        // Fewer than 5 points get one label each; otherwise labels are capped at 5.
        if (timeStamps.size() < 5) {
            xAxis.setLabelCount(timeStamps.size());
        } else {
            xAxis.setLabelCount(5);
        }

        xAxis.setGranularity(1);  //设置X轴像点与像点之间的最小间隔
        xAxis.setTextSize(8f);  //设置X轴坐标值字体大小
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float x value is truncated to an index, so 2.0 maps to timestamps.get(2);
                // negative or out-of-range values, and any formatting failure, give an empty
                // label.
                if (value >= 0) {

                    int index = 0;
                    try {
                        index = (int) value;

                        if (index < timeStamps.size() && timeStamps.size() > 0) {
                            index = index % timeStamps.size();
                            // dateType is read when each label is drawn, not when the formatter is
                            // created.
                            return convertDate(timeStamps.get(index), dateType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";

                } else {
                    return "";
                }
            }
        });
        xAxis.setAvoidFirstLastClipping(false);

    }

    /**
     * For heart rate, the day and custom periods show a time and the others a date only; every
     * other measurement shows month-day for day, week and custom, year-month for month and year
     * for year. Any other period gives an empty string.
     */
    private String convertDate(Long aLong, int dataType) {
        String convertStr = "";
        if (bType == 1) {
            switch (dataType) {
                case 0: // 天
                    convertStr = DateTimeUtils.formatTime(aLong, context);
                    break;
                case 1: // 周
                    convertStr = DateTimeUtils.formatDateOnly(aLong, context);
                    break;
                case 2:
                    convertStr = DateTimeUtils.formatDateOnly(aLong, context);
                    break;
                case 3:
                    convertStr = DateTimeUtils.formatDateOnly(aLong, context);
                    break;
                case -1:
                    convertStr = DateTimeUtils.formatTime(aLong, context);
                    break;
            }
        } else {
            switch (dataType) {
                case 0: // 天
                    convertStr = DateTimeUtils.formatMonthDay(aLong, context);
                    break;
                case 1: // 周
                    convertStr = DateTimeUtils.formatMonthDay(aLong, context);
                    break;
                case 2: // 月
                    convertStr = DateTimeUtils.formatYearMonth(aLong, context);
                    break;
                case 3: // 年
                    convertStr = DateTimeUtils.formatYear(aLong, context);
                    break;
                case -1: // 自定义
                    convertStr = DateTimeUtils.formatMonthDay(aLong, context);
                    break;
            }
        }
        return convertStr;
    }

    /**
     * Reads minValue and maxValue, so it must run after loadLocalData has computed them; the zero
     * top and bottom spacing keeps the axis exactly on that padded range.
     */
    private void setYAxis() {
        YAxis yAxis = mChart.getAxisLeft();

        yAxis.setEnabled(true);
        yAxis.setDrawTopYLabelEntry(true);
        yAxis.setAxisMaximum((float) maxValue);  ///y轴最大值
        yAxis.setAxisMinimum((float) minValue);

        yAxis.setLabelCount(7);  //y轴最多显示7格
        yAxis.setDrawLimitLinesBehindData(false);

        yAxis.setDrawAxisLine(false); //设置Y轴坐标线 Y轴坐标线是否显示
        yAxis.setTextSize(12f);   //设置Y轴坐标值字体大小
        yAxis.setSpaceTop(0);
        yAxis.setSpaceBottom(0f);
        yAxis.setTextColor(getResources().getColor(ThemeManager.getInstance(context).getSelectedColor()));

        // Basic metabolism gets a larger label offset than the other measurements.
        if (bType == 8) {
            yAxis.setXOffset(15f);
        } else {
            yAxis.setXOffset(5f);

        }

        // Basic metabolism (and type 13) show whole numbers, muscle and bone mass two decimals,
        // everything else one decimal; Locale.UK keeps '.' as the decimal separator on every
        // device locale.
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                String value;
                if (bType == 8 || bType == 13) {
                    value = String.format(Locale.UK, "%.0f", v);
                } else if (bType == 5 || bType == 7) {
                    value = String.format(Locale.UK, "%.2f", v);
                } else {
                    value = String.format(Locale.UK, "%.1f", v);
                }
                Logger.log(" value = " + value);
                return value;
            }
        });
    }

    /**
     * Every existing limit line is removed first, so leaving the weight view or clearing the
     * target also drops the target line.
     */
    private void setLimitLine(double target_weight) {
        BarLineChartBase chart = mChart;
        if (chart == null) {
            return;
        }

        AxisBase leftYAxis = mChart.getAxisLeft();

        leftYAxis.removeAllLimitLines();

        if (target_weight > 0) {
            float target_weightFloat = Double.valueOf(target_weight).floatValue();

            // The label is the target value followed by the current unit label.
            LimitLine targetLine = new LimitLine(target_weightFloat, String.valueOf(target_weightFloat) + BodyScaleUtils.getUnitLabel(settingManager));

            targetLine.setLineWidth(1f);
            targetLine.setLineColor(Color.parseColor("#1AA274"));

            targetLine.enableDashedLine(15f, 15f, 0f);
            //设置显示位置
            targetLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);

            // The dashed target line is drawn behind the curve.
            leftYAxis.setDrawLimitLinesBehindData(true);

            leftYAxis.addLimitLine(targetLine);
        }
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public String onValueFormat(Entry e) {
        // Marker text is formatted for the bType that is current when the marker is drawn.
        return ChartValueFormatter.formatValue(getContext(), e, bType);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkid) {

        // Each button sets the measurement and its y padding before reloading; ids not listed
        // change nothing.
        switch (checkid) {
            case R.id.rb_bmr:
                bType = 8;
                mOffsetValue = 100;
                loadSLData();

                break;
            case R.id.rb_visceral:
                bType = 6;
                mOffsetValue = 1;
                loadSLData();

                break;

            case R.id.rb_moisturerate:
                bType = 4;
                mOffsetValue = 5;
                loadSLData();

                break;
            case R.id.rb_bone:
                bType = 7;
                mOffsetValue = 2;

                loadSLData();

                break;
            case R.id.rb_muscle:
                bType = 5;
                mOffsetValue = 4;

                loadSLData();

                break;
            case R.id.rb_fat:
                bType = 3;
                mOffsetValue = 5;

                loadSLData();

                break;
            case R.id.rb_bmi:
                bType = 2;
                mOffsetValue = 4;

                loadSLData();

                break;
            case R.id.rb_weight:
                bType = 0;
                mOffsetValue = 4;
                loadSLData();

                break;
            case R.id.rb_heart:
                bType = 1;
                mOffsetValue = 5;

                loadSLData();

                break;
            default:
                break;
        }

    }


    /**
     * 显示日期选择对话框
     */
    private void showDateSelectDialog() {
        // The calendar locale is set before the dialog is built, so the dialog uses the app's
        // locale.
        CalendarUtils.setLocale(BodyScaleUtils.getAppLocale(getContext()));
        dateSelectDialog = new DateRangeDialog(getContext(), R.style.dialog);

        // 设置数据提供器
        dateSelectDialog.setDataProvider(new DateRangeDialog.MarkedDatesProvider() {
            @Override
            public List<String> getMarkedDates() {
                List<String> markedDates = new ArrayList<>();
                List<BodyFat> list;
                if (isVisite) {
                    list = mPresenter.getAllRecords();
                } else {
                    list = BodyFatService.getBodyFatsByUid(UserPrefs.getInstance().getUid());
                }
                if (list == null || list.isEmpty()) {
                    return markedDates;
                }
                try {
                    for (BodyFat bodyFat : list) {
                        long timeStamp = bodyFat.getTimeStamp();
                        if (timeStamp < 631123201 * 1000L) {
                            timeStamp = timeStamp * 1000;
                        }
                        markedDates.add(CalendarUtils.formatMillis(timeStamp, "yyyy-MM-dd"));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return markedDates;
            }
        });

        dateSelectDialog.setOnRangeSelectListener(new DateRangeDialog.RangeSelectListener() {
            @Override
            public void onRangeSelected(String startDate, String endDate) {
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                        mPresenter.queryBetweenDates(startDate, endDate, isVisite);
                    }
                }
            }

            @Override
            public void onRangeConfirmed(String start, String end) {
                dateType = -1;
                initDateSelects();
                startDate = start;
                endDate = end;
                setTextDate();
            }
        });

        // 显示对话框
        if (dateSelectDialog != null && !dateSelectDialog.isShowing()) {
            dateSelectDialog.show();
        }
    }


    @Override
    public void onGetSelectDataSuccess(@NotNull ArrayList<BodyFat> bodyFats) {
        if (dateSelectDialog != null && dateSelectDialog.isShowing()) {
            if (bodyFats != null && !bodyFats.isEmpty()) {
                dateSelectDialog.updateSelectionState(bodyFats.size());
            } else {
                dateSelectDialog.updateSelectionState(0);
            }
        } else {
            loadLocalData(bodyFats);
        }
    }

    @Override
    public void onQueryBodyFatSuccess(@org.jetbrains.annotations.Nullable ArrayList<BodyFat> bodyFats) {
        loadLocalData(bodyFats);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Both dates start empty, so setTextDate does nothing until a range has been confirmed.
     */
    public String startDate = "";
    public String endDate = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1001 with data are used; missing extras fall back to
        // weight and the Day period.
        if (requestCode == 1001) {
            if (data != null) {
                bType = data.getIntExtra("current_slect_item", 0);
                dateType = data.getIntExtra("current_slect_datetype", 0);
                try {
                    // The radio child at index bType is used as that measurement's button; check()
                    // notifies the listener only when the checked id changes, so the explicit
                    // onCheckedChanged call makes sure mOffsetValue is set either way. A failure
                    // here is printed and the reload below still runs.
                    rgCurve.check(rgCurve.getChildAt(bType).getId());
                    onCheckedChanged(rgCurve, rgCurve.getChildAt(bType).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                initDateSelects();
                loadSLData();
            }
        }
    }
}
