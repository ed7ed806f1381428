/*
 * Shows one body-measurement series as a line chart over a day, week, month or year range, with
 * the series chosen from a radio group and the range from four text tabs. initView reads the
 * starting series and range from the launching intent, checks the matching radio button,
 * highlights the range tab and configures the chart. It also shows or hides the heart-rate and
 * body-composition buttons based on the latest valid record. Every series change, tab click and
 * onResume goes through loadSLData, then queryLocalData, then loadLocalData, which turns nonzero
 * readings into index-based entries and padded Y bounds before setLimitLine and setLineDataSet
 * draw them. The fields bType, dateType, mOffsetValue, minValue and maxValue carry the state
 * between these steps. The fullscreen button hands the current series and range back to the
 * caller.
 */
package com.dornenex.healthu.business.curve.weight;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseFullScreenActivity;
import com.dornenex.healthu.ui.widget.CustomMarkerView;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import unnamed.NumberFormatter2;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import unnamed.BodyFatService;
import unnamed.UserInfoDbManager;
import com.github.mikephil.charting.formatter.ValueFormatter;
import unnamed.BodyScaleUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.highlight.Highlight;
import unnamed.ChartValueFormatter;
import unnamed.UserPrefs;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.BasePresenter;
import unnamed.ThemeManager;
import unnamed.DateTimeUtils;

public class WeightCurveActivity extends BaseFullScreenActivity implements RadioGroup.OnCheckedChangeListener, OnChartValueSelectedListener, CustomMarkerView.OnValueFormatListener {
    /**
     * Selected series index (0 weight, 1 heart rate, 2 BMI, 3 fat, 4 moisture, 5 muscle, 6
     * visceral fat, 7 bone, 8 metabolism), read by loading, axis formatting, date labels and the
     * marker; being static, it is shared by every instance of this activity.
     */
    public static int bType;

    @BindView(R.id.lc_lineChart)
    public LineChart mChart;
    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.rg_cuver)
    public RadioGroup rgCurve;
    @BindView(R.id.ll_MenuNormal)
    public LinearLayout ll_MenuNormal;

    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.rb_fat)
    public RadioButton rb_fat;
    @BindView(R.id.rb_muscle)
    public RadioButton rb_muscle;
    @BindView(R.id.rb_moisturerate)
    public RadioButton rb_moisturerate;
    @BindView(R.id.rb_visceral)
    public RadioButton rb_visceral;
    @BindView(R.id.rb_bmi)
    public RadioButton rb_bmi;
    @BindView(R.id.rb_bone)
    public RadioButton rb_bone;
    @BindView(R.id.rb_bmr)
    public RadioButton rb_bmr;
    @BindView(R.id.rb_heart)
    public RadioButton rb_heart;


    public CustomMarkerView markerView;
    /**
     * Padding added above the highest and below the lowest reading to form the Y range;
     * onCheckedChanged sets it per series, from 1 for visceral fat up to 100 for metabolism.
     */
    public int mOffsetValue = 4;
    /**
     * Also passed to the record query and to convertDate, so it decides both which records load
     * and how X labels read.
     */
    public int dateType = 0; // 日 0 周 1 月 2 年3
    /**
     * Y axis bounds, reset and recomputed by loadLocalData and then read by setYAxis, so they must
     * be set before the axis is built.
     */
    public double minValue = 0;
    public double maxValue = 0;
    /**
     * Number of plotted entries, which also serves as the X index of the next entry added.
     */
    public int sizeOfChart = 0;

    @Override
    public void initEvent() {
        // Radio button changes switch the series through onCheckedChanged.
        rgCurve.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        initLanguage();
        //获取统计条目
        bType = getIntent().getIntExtra("current_slect_item", 0);
        dateType = getIntent().getIntExtra("current_slect_datetype", 0);
//选中条目
        try {
            // onCheckedChanged is also called directly so bType and mOffsetValue are derived from
            // the button id even if no listener fires. If bType is not a valid child position,
            // getChildAt returns null and the resulting exception is caught, leaving the defaults
            // in place.
            rgCurve.check(rgCurve.getChildAt(bType).getId());
            onCheckedChanged(rgCurve, rgCurve.getChildAt(bType).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
//选中时间
        initDateSelects();
        initLineChart();

        // 根据状态栏高度调整菜单的左边距
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int h = context.getResources().getDimensionPixelSize(resourceId);
            // Status bars taller than 72 px get a 40 px left inset on the menu, shorter ones 10
            // px.
            if (h > 72) {
                ll_MenuNormal.setPadding(40, 0, 0, 0);
            } else {
                ll_MenuNormal.setPadding(10, 0, 0, 0);
            }
        }

        // The newest valid record decides which buttons are offered: heart rate needs a positive
        // heart rate, and the six body-composition buttons need a positive fat value.
        BodyFat bodyFat = BodyFatService.getLatestValidRecord(UserPrefs.getInstance().getUid());
        if (bodyFat != null && bodyFat.getHeartRate() > 0) {
            rb_heart.setVisibility(View.VISIBLE);
        } else {
            rb_heart.setVisibility(View.GONE);
        }

        // With no record at all, the body-composition buttons keep their layout visibility and
        // only the heart button is hidden.
        if (bodyFat != null) {
            if (bodyFat.getFat() > 0) {
                rb_fat.setVisibility(View.VISIBLE);
                rb_moisturerate.setVisibility(View.VISIBLE);
                rb_muscle.setVisibility(View.VISIBLE);
                rb_visceral.setVisibility(View.VISIBLE);
                rb_bone.setVisibility(View.VISIBLE);
                rb_bmr.setVisibility(View.VISIBLE);
            } else {
                rb_fat.setVisibility(View.GONE);
                rb_moisturerate.setVisibility(View.GONE);
                rb_muscle.setVisibility(View.GONE);
                rb_visceral.setVisibility(View.GONE);
                rb_bone.setVisibility(View.GONE);
                rb_bmr.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.curve_activity;
    }

    /**
     * Sets the default title; loadSLData replaces it with the series name on each load.
     */
    private void initLanguage() {
        //标题设置
        tvWeight.setText(R.string.bodyWeight);
        tvDay.setText(R.string.day);
        tvWeek.setText(R.string.week);
        tvMonth.setText(R.string.month);
        tvYear.setText(R.string.year);
    }

    /**
     * A bType outside 0..8 leaves the previous title unchanged but still reloads the data.
     */
    private void loadSLData() {
        //标题设置
        switch (bType) {
            case 0:
                tvWeight.setText(R.string.weight);
                break;
            case 1:
                tvWeight.setText(R.string.heart_name);
                break;
            case 2:
                tvWeight.setText(R.string.bmi);
                break;
            case 3:
                tvWeight.setText(R.string.bodyFat);
                break;
            case 4:
                tvWeight.setText(R.string.BodyMoistureRate);
                break;
            case 5:
                tvWeight.setText(R.string.muscleMass);
                break;
            case 6:
                tvWeight.setText(R.string.visceralFat);
                break;
            case 7:
                tvWeight.setText(R.string.boneMass);
                break;
            case 8:
                tvWeight.setText(R.string.basicMetabolism);
                break;
        }
        //日期设置
        queryLocalData();
    }

    /**
     * Picks the target weight and the record query for the current series and range, then hands
     * both to loadLocalData.
     */
    private void queryLocalData() {
        // 目标体重只在体重曲线中使用，其余为 -1
        double targetWeightKg;
        if (bType == 0) {
            try {
                // The target is converted with the same helper as muscle and bone values, so it
                // lies on the same scale as the plotted readings. Any failure, such as missing
                // user info, falls back to -1, which turns the target line off.
                targetWeightKg = BodyScaleUtils.convertWeightToFloat(settingManager, UserInfoDbManager.getInstance().getUserInfo(settingManager.getUid()).getTargetWeightKg());
            } catch (Exception e) {
                e.printStackTrace();
                targetWeightKg = -1;
            }
        } else {
            targetWeightKg = -1;
        }
        // The day view uses an ascending query for every series except heart rate; heart rate and
        // all longer ranges are queried by range and series.
        if (dateType == 0) {
            if (bType == 1) {
                loadLocalData(BodyFatService.getBodyFatsByType(settingManager.getUid(), dateType, bType), targetWeightKg);
            } else {
                loadLocalData(BodyFatService.getBodyFatsAscending(settingManager.getUid(), 0), targetWeightKg);
            }
        } else {
            loadLocalData(BodyFatService.getBodyFatsByType(settingManager.getUid(), dateType, bType), targetWeightKg);
        }
    }

    /**
     * Converts records into chart entries, computes padded Y bounds, then draws. The counters are
     * reset first so bounds from the previous series cannot leak into this one.
     */
    private void loadLocalData(List<BodyFat> bodyFatList, double targetWeightKg) {
        sizeOfChart = 0;
        maxValue = 0;
        minValue = 0;
        // Empty input clears the chart and shows a day-specific or a generic no-data message.
        if (bodyFatList == null || bodyFatList.isEmpty()) {
            if (mChart.getData() != null &&
                    mChart.getData().getDataSets() != null) {
                mChart.clearValues();
            }
            mChart.clear();
            if(dateType==0){
                mChart.setNoDataText(getString(R.string.dayNoData));
            }else{
                mChart.setNoDataText(getString(R.string.noData));
            }
        } else {
            //获取选中的统计参数
            //保存Y轴数据
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            //保存X轴数据
            ArrayList<Long> xVals = new ArrayList<Long>();
            // Kept parallel to yVals and xVals, so position i in all three lists describes the
            // same plotted reading.
            ArrayList<String> bodyFatInfoIds = new ArrayList<>();

            List<BodyFat> bfs = bodyFatList;
            sizeOfChart = 0;
            // Each record yields one reading for the current series; weight uses the record's own
            // accuracy type, and weight, muscle and bone are converted with the user settings.
            for (int i = 0; i < bodyFatList.size(); i++) {
                float number = 0;
                switch (bType) {
                    case 0:
                        number = BodyScaleUtils.getAccuracyFloat(settingManager, bodyFatList.get(i).getWeightKg(), bodyFatList.get(i).getAccuracyType());
                        break;
                    case 1:
                        number = bodyFatList.get(i).getHeartRate();
                        break;
                    case 2:
                        number = NumberFormatter2.roundToFloat(bodyFatList.get(i).getBmi());
                        break;
                    case 3:
                        number = (float) bodyFatList.get(i).getFat();
                        break;
                    case 4:
                        number = (float) bodyFatList.get(i).getWatercontent();
                        break;
                    case 5:
                        number = BodyScaleUtils.convertWeightToFloat(settingManager, bodyFatList.get(i).getMuscleKg());
                        break;
                    case 6:
                        number = (float) bodyFatList.get(i).getVisceralfat();
                        break;
                    case 7:
                        number = BodyScaleUtils.convertWeightToFloat(settingManager, bodyFatList.get(i).getBoneKg());
                        break;
                    case 8:
                        number = bodyFatList.get(i).getMetabolize();
                        break;
                    // An unknown series falls back to weight.
                    default:
                        number = BodyScaleUtils.getAccuracyFloat(settingManager, bodyFatList.get(i).getWeightKg(), bodyFatList.get(i).getAccuracyType());
                }

                // Zero readings are skipped without leaving gaps in the X positions: readings 60,
                // 0, 61 become entries (0, 60) and (1, 61).
                if (number != 0) {
                    yVals.add(new Entry(sizeOfChart, number));
                    sizeOfChart++;
                    bodyFatInfoIds.add(bodyFatList.get(i).getInfoId());
                    long tmpCreateTime = bodyFatList.get(i).getTimeStamp();
                    // Timestamps below this threshold are multiplied by 1000 so both scales line
                    // up; for example, 1,600,000,000 becomes 1,600,000,000,000.
                    if (tmpCreateTime < 631123201000L) {
                        xVals.add(tmpCreateTime * 1000);
                    } else {
                        xVals.add(tmpCreateTime);
                    }
                    if (number > maxValue) {
                        maxValue = number;
                    }

                    // A minValue of 0 means no minimum is set yet, so the first nonzero reading
                    // seeds it and later readings can only lower it.
                    if (minValue == 0 && number != 0) {
                        minValue = number;
                    } else {
                        if (number < minValue) {
                            minValue = number;
                        }
                    }

                } else {
                    // The clear only lasts until setLineDataSet sets new data; if every reading is
                    // zero, entries stay empty, setLineDataSet returns early, and the chart keeps
                    // this message.
                    mChart.clear();
                    mChart.setNoDataText(getString(R.string.noData));
                }
            }

            // 用来防止目标体重在小于最大值很多
            if (targetWeightKg > 0) {
                // The range is widened so the target line stays on screen. Example with target 65,
                // readings 60..70 and offset 4: max = max(69, 74) = 74, min = min(61, 56) = 56.
                double offset = targetWeightKg + mOffsetValue;
                maxValue += mOffsetValue;
                maxValue = Math.max(offset, maxValue);

                // Both candidates are clamped at 0 so the axis never starts below zero.
                minValue = Math.min(Math.max(targetWeightKg - mOffsetValue, 0), Math.max(minValue - mOffsetValue, 0));
            } else {
                // Without a target, both bounds are padded symmetrically: heart rates 60..80 with
                // offset 5 give 55..85.
                maxValue += mOffsetValue;
                minValue = Math.max(minValue - mOffsetValue, 0);
            }

            // 设置目标线
            setLimitLine(targetWeightKg);
            //reset data
            setLineDataSet(yVals, bfs, xVals, bodyFatInfoIds);
        }

    }

    /**
     * Builds one themed line dataset from the entries, replaces the chart data, gives the marker
     * the timestamps, rebuilds both axes and scrolls to the newest point.
     */
    private void setLineDataSet(ArrayList<Entry> entries, List<BodyFat> bfs, ArrayList<Long> xVals, ArrayList<String> bodyFatInfoIds) {

        // With nothing to plot, the chart is left in whatever cleared state loadLocalData put it
        // in.
        if (entries == null || entries.isEmpty()) {
            return;
        }
        ILineDataSet set1;
        // The label is empty because the legend is disabled in initLineChart.
        set1 = new LineDataSet(entries, "");
        ((LineDataSet) set1).setDrawCircles(false);
        ((LineDataSet) set1).setCircleColor(getResources().getColor(ThemeManager.getInstance(context).getThemeColor()));
        ((LineDataSet) set1).setColor(getResources().getColor(ThemeManager.getInstance(context).getThemeColor()));
        ((LineDataSet) set1).setLineWidth(2f);
        ((LineDataSet) set1).setCircleRadius(3f);
        ((LineDataSet) set1).setDrawCircleHole(false); //设置折线小圆点是否填充的  true--填充
        ((LineDataSet) set1).setValueTextSize(9f); //设置字体大小
        ((LineDataSet) set1).setValueTextColor(getResources().getColor(R.color.back_font)); /* 设置字体颜色*/
        ((LineDataSet) set1).setHighlightEnabled(true);
// draw points as solid circles
        ((LineDataSet) set1).setDrawFilled(true);
        ((LineDataSet) set1).setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置折线
// draw selection line as dashed
        ((LineDataSet) set1).setHighlightLineWidth(1f);  //设置选中虚线宽度
        ((LineDataSet) set1).enableDashedHighlightLine(10f, 5f, 0f);
        ((LineDataSet) set1).setHighLightColor(getResources().getColor(ThemeManager.getInstance(context).getThemeColor()));

// set the filled area
        ((LineDataSet) set1).setCubicIntensity(1f);       //折线与曲线间的孤岛大小 px
        ((LineDataSet) set1).setDrawHorizontalHighlightIndicator(false);  //设置一直显示曲线
        ((LineDataSet) set1).setDrawVerticalHighlightIndicator(true);
        ((LineDataSet) set1).setCircleHoleRadius(15f); //节点到边缘的距离


        // A drawable fill is used from API 18 on; older versions get a flat fill in the theme
        // color.
        if (Utils.getSDKInt() >= 18) {
            ((LineDataSet) set1).setFillDrawable(ContextCompat.getDrawable(this, ThemeManager.getInstance(context).getChartFillDrawable()));
        } else {
            ((LineDataSet) set1).setFillColor(getResources().getColor(ThemeManager.getInstance(context).getThemeColor()));
        }
        // create a data object with the datasets
        ChartData<ILineDataSet> data = new LineData(set1);
        data.setValueTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        data.setValueTextSize(9f); /*设置点上的字体大小*/
        // Point values are not drawn; readings appear only through the marker view when a point is
        // selected.
        data.setDrawValues(false);

        // set data
        try {
            // Existing values are cleared before the new data object is set.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSets() != null) {
                mChart.clearValues();
            }
            mChart.setData((LineData) data);

            if (markerView != null) {
                // The marker receives the same list as the X axis, so an entry index maps to its
                // timestamp in both places.
                markerView.setTimeStamps(xVals);
            }
            setXAxis(xVals, bfs, bodyFatInfoIds);
            setYAxis();

            // Scrolls to the last entry's index, then limits the view to between 3 and 7 entries
            // at a time.
            mChart.moveViewToX(data.getXMax());
            mChart.setVisibleXRangeMaximum(7);
            mChart.setVisibleXRangeMinimum(3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The tab colors come from the theme selector, so marking exactly one tab as selected is what
     * highlights it.
     */
    private void initDateSelect(TextView tvDaySelect) {
        invalidateTextWithTheme(tvDay, tvWeek, tvMonth, tvYear);
        tvDay.setSelected(false);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvYear.setSelected(false);

        tvDaySelect.setSelected(true);

    }

    /**
     * An unknown dateType highlights the day tab but does not change dateType itself.
     */
    private void initDateSelects() {
        switch (dateType) {
            case 0:
                initDateSelect(tvDay);
                break;
            case 1:
                initDateSelect(tvWeek);
                break;

            case 2:
                initDateSelect(tvMonth);
                break;

            case 3:
                initDateSelect(tvYear);
                break;
            default:
                initDateSelect(tvDay);
                break;
        }

    }

    /**
     * 主题更新页面样式
     */
    private void invalidateTextWithTheme(TextView... views) {
        // The selector comes from the current theme so that tab colors follow theme changes.
        ColorStateList colors = ContextCompat.getColorStateList(this, ThemeManager.getInstance(this).getTextColorSelector());
        for (TextView view : views) {
            view.setTextColor(colors);
        }
    }

    /**
     * Sets up touch, drag and X-only scaling, attaches the marker, and hides the legend and both Y
     * axes; setYAxis re-enables the left axis once data exists.
     */
    private void initLineChart() {
        mChart.setOnChartValueSelectedListener(this);
        // enable touch gestures
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setNoDataText(getString(R.string.noData));
        mChart.setNoDataTextColor(Color.GRAY);
        mChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);
        mChart.setDrawBorders(false);

// Custom marker view
        markerView = new CustomMarkerView(this);
        // The marker asks this activity for its text through onValueFormat.
        markerView.setOnValueFormatListener(this);
        markerView.setChartView(mChart);
        mChart.setMarker(markerView);
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.LEFT).setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
        // Zoom on X is limited to between 1x and 1.5x.
        mChart.getViewPortHandler().setMinimumScaleX(1);
        mChart.getViewPortHandler().setMaximumScaleX(1.5f);
        mChart.animateX(500);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * Entry X values are list indices, so the formatter maps each index back to its timestamp; the
     * record list and ids are not read here.
     */
    private void setXAxis(final ArrayList<Long> timeStamps, List<BodyFat> bfs, ArrayList<String> bodyFatInfoIds
    ) {

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);//设置网格线
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.enableGridDashedLine(10, 10, 0);

        // Shows one label per point, up to 5; for example, 3 points give 3 labels and 12 points
        // give 5.
        if (timeStamps.size() < 5) {
            xAxis.setLabelCount(timeStamps.size());
        } else {
            xAxis.setLabelCount(5);
        }
        xAxis.setTextSize(8f);
        // A granularity of 1 keeps labels on whole indices so each label matches a reading.
        xAxis.setGranularity(1f); /*最小间隔单位*/

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // Fractional positions truncate to an index (2.7 becomes 2); negative values or
                // positions past the last index get an empty label.
                if (v >= 0) {
                    int index = (int) v;
                    try {
                        if (index < timeStamps.size()) {
                            if (timeStamps.size() > 0) {
                                index = index % timeStamps.size();
                                return convertDate(timeStamps.get(index), dateType);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return "";

            }
        });
        xAxis.setAvoidFirstLastClipping(false);
    }

    /**
     * Uses the bounds computed in loadLocalData exactly, since the top and bottom spacing are
     * zeroed, and spreads 7 labels across them.
     */
    private void setYAxis() {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setAxisMaximum((float) maxValue);
        leftAxis.setAxisMinimum((float) minValue);
        leftAxis.setLabelCount(7);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(10f);
        leftAxis.setSpaceTop(0f);
        leftAxis.setSpaceBottom(0f);
        // Muscle (series 5) gets a wider label offset and whole-number labels; all other series
        // use one decimal place.
        if (bType == 5) {
            leftAxis.setXOffset(15f);
        } else {
            leftAxis.setXOffset(5f);
        }

        leftAxis.setTextColor(getResources().getColor(ThemeManager.getInstance(context).getTextColorSelector())); /*设置左侧标尺字体颜色*/
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                if (bType == 5) {
                    return String.format("%.0f", v);
                } else {
                    return String.format("%.1f", v);
                }
            }
        });
    }

    /**
     * Heart rate shows the time of day in the day view and a date otherwise. Other series show
     * month and day for the day and week views, year and month for the month view, and the year
     * for the year view. An unknown range gives an empty label.
     */
    private String convertDate(long timeStamp, int dateType) {
        String v = "";
        if (bType == 1) {
            switch (dateType) {
                case 0:
                    v = DateTimeUtils.formatTime(timeStamp, context);
                    break;
                case 1:
                    v = DateTimeUtils.formatDateOnly(timeStamp, context);
                    break;
                case 2:
                    v = DateTimeUtils.formatDateOnly(timeStamp, context);
                    break;
                case 3:
                    v = DateTimeUtils.formatDateOnly(timeStamp, context);
                    break;
            }
        } else {
            switch (dateType) {
                case 0:
                    v = DateTimeUtils.formatMonthDay(timeStamp, context);
                    break;
                case 1:
                    v = DateTimeUtils.formatMonthDay(timeStamp, context);
                    break;
                case 2:
                    v = DateTimeUtils.formatYearMonth(timeStamp, context);
                    break;
                case 3:
                    v = DateTimeUtils.formatYear(timeStamp, context);
                    break;
            }
        }

        return v;
    }

    @Override
    public void onResume() {
        // Reloading on every resume lets the chart reflect records changed while the screen was
        // hidden.
        super.onResume();

        loadSLData();

    }

    /**
     * Selection needs no handling here because the marker view displays the chosen value.
     */
    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry arg0, Highlight arg1) {
    }


    /**
     * Maps each button id to a series code and its axis padding, then reloads. The codes follow
     * the ids, not the button order: heart is 1, BMI 2, fat 3, moisture 4, muscle 5. Unknown ids
     * change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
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
            case R.id.rb_muscle:
                bType = 5;
                mOffsetValue = 4;
                loadSLData();
                break;
            case R.id.rb_moisturerate:
                bType = 4;
                mOffsetValue = 5;
                loadSLData();
                break;
            case R.id.rb_visceral:
                bType = 6;
                mOffsetValue = 1;
                loadSLData();
                break;
            case R.id.rb_bone:
                bType = 7;
                mOffsetValue = 2;
                loadSLData();
                break;
            case R.id.rb_bmr:
                bType = 8;
                mOffsetValue = 100;
                loadSLData();
                break;
        }

    }


    @Override
    public String onValueFormat(Entry e) {
        // The marker text is formatted for whichever series is currently selected.
        return ChartValueFormatter.formatValue(this, e, bType);
    }

    /**
     * The range tabs reload the chart with the new range. The fullscreen button returns the
     * current series and range with result code 1001 and finishes. The tab highlight is refreshed
     * after every click.
     */
    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year, 2131363204, R.id.iv_quanping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                dateType = 0;
                loadSLData();
                break;
            case R.id.tv_week:
                dateType = 1;
                loadSLData();
                break;
            case R.id.tv_month:
                dateType = 2;
                loadSLData();
                break;
            case R.id.tv_year:
                dateType = 3;
                loadSLData();
                break;
            case R.id.iv_quanping:
                Intent intent = new Intent();
                // These keys match the ones read in initView, so the caller can reopen the screen
                // in the same state.
                intent.putExtra("current_slect_item", bType);
                intent.putExtra("current_slect_datetype", dateType);
                setResult(1001, intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
        initDateSelects();
    }

    /**
     * 设置限制线
     */
    private void setLimitLine(double target) {
        if (mChart == null) {
            return;
        }
        AxisBase v = mChart.getAxisLeft();
        v.removeAllLimitLines();

        if (target > 0) {
            float f = Double.valueOf(target).floatValue();
            LimitLine la = new LimitLine(f, String.valueOf(f) + BodyScaleUtils.getUnitLabel(settingManager));
            la.setLineWidth(1f);
            la.setLineColor(Color.parseColor("#1AA274"));
            la.enableDashedLine(15f, 15f, 0f);
            la.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            v.setDrawLimitLinesBehindData(true);
            v.addLimitLine(la);
        }
    }


}
