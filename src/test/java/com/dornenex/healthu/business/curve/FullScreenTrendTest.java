/*
 * Exercises the Trend tab of MainActivity and the full-screen WeightCurveActivity against records
 * saved straight into the local services. The first test seeds three weighings an hour apart and
 * one waist record, opens the tab and follows the full-screen button into its own activity. It
 * then walks the tab's metric buttons, title tabs and history icon, checking chart data, the pager
 * position and which activity each icon starts. The second test stores a 60 kg target and weight
 * unit 1, then checks that the full-screen chart's limit line is converted into pounds. Both reset
 * the static bType first, because the chosen metric is shared state that outlives one screen.
 */
package com.dornenex.healthu.business.curve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.Boundary;
import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.android.db.bean.DrinkEntity;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.R;
import com.dornenex.healthu.boundary.record.BoundaryRecordActivity;
import com.dornenex.healthu.business.curve.weight.WeightCurveActivity;
import com.dornenex.healthu.business.curve.weight.WeightCurveFragment;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.history.PkListDataActivity;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;

import unnamed.BodyFatService;
import unnamed.DateTimeUtils;
import unnamed.DrinkService;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/**
 * The Trend tab: its metric buttons switch the chart, its title tabs switch the pages (weight,
 * circumferences, water) and its history icon follows them; the full-screen chart plots the user's
 * records, metric by metric.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenTrendTest {

    @Test
    public void trendTabSwitchesMetricsAndPages() {
        // bType is static, so a value left by another test would start on another metric; 0 starts
        // on weight, whose button is checked below.
        WeightCurveFragment.bType = 0;
        CurrentUser.save("u1", "Ann", 170, 35, 1);
        // Weighing i is i hours (3,600,000 ms each) earlier and 1 kg, 0.3 BMI and 1 fat point
        // higher, e.g. i = 2 gives 72 kg, BMI 24.6 and fat 22, so each metric has three differing
        // points.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            BodyFat b = new BodyFat();
            b.setUid("u1");
            b.setInfoId("r" + i);
            b.setTimeStamp(now - i * 3_600_000L);
            b.setWeightKg(70 + i);
            b.setBmi(24 + i * 0.3);
            b.setFat(20 + i);
            BodyFatService.saveBodyFat(b);
        }
        // a waist of 80 cm two days ago
        long waistDay = now - 2 * 86_400_000L;
        BoundaryService.saveBoundaries(Collections.singletonList(new Boundary(null, 0, "b1", "u1", 1, 0, 0, 0, 0, 0, 80, 0, 0, 0, 0, 0, String.valueOf(waistDay))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of simulated time let the main screen's delayed posts run before the tab is
        // chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.rbCurve.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.iv_screen_transfer).performClick();
        // The full-screen button starts the curve activity for a result; building it from that
        // same intent gives it the extras the tab passed.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        WeightCurveActivity curve = Robolectric.buildActivity(WeightCurveActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) curve.findViewById(R.id.rb_weight)).isChecked());
        assertFalse(curve.mChart.isEmpty());

        curve.findViewById(R.id.rb_bmi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The BMI button sets the shared metric to 2 and retitles the chart.
        assertEquals(2, WeightCurveActivity.bType);
        assertEquals(curve.getString(R.string.bmi), curve.tvWeight.getText().toString());
        assertFalse(curve.mChart.isEmpty());

        // on the tab itself: a metric button switches the chart to that metric
        CurveFragment trend = (CurveFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.CURVE_FRAGMENT);
        // Page 0 of the tab's pager is the weight fragment, which has its own static bType that
        // the fat button sets to 3.
        WeightCurveFragment weight = (WeightCurveFragment) trend.fragments.get(0);
        weight.rb_fat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, WeightCurveFragment.bType);
        assertEquals(main.getString(R.string.bodyFat), weight.tvWeight.getText().toString());
        assertFalse(weight.mChart.isEmpty());

        // the title tabs switch the pages, and the history icon opens the page's own records
        trend.mCurveBoundaryTV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The circumference title tab moves the pager to page 1, and that page must be resumed,
        // not merely created.
        assertEquals(1, trend.mViewPager.getCurrentItem());
        assertTrue(trend.fragments.get(1).isResumed());
        LineChart waist = trend.fragments.get(1).getView().findViewById(R.id.curve_boundary_chart);
        // The x axis starts at the waist record's day, so label 0 is that day formatted as month
        // and day.
        assertEquals(DateTimeUtils.formatMonthDay(waistDay, main), waist.getXAxis().getFormattedLabel(0));
        trend.ivTitleShare.performClick();
        // On the circumference page the history icon opens BoundaryRecordActivity.
        assertEquals(BoundaryRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        trend.mCurveDrinkTV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, trend.mViewPager.getCurrentItem());
        assertTrue(trend.fragments.get(2).isResumed());
        // The water page has no record list to open, so the history icon is hidden there.
        assertEquals(View.INVISIBLE, trend.ivTitleShare.getVisibility());
        // Home and back from the water page: the weight page kept its view, and the water page
        // reads the cups drunk meanwhile
        main.rbHome.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three cups saved for today's yyyy-MM-dd key while the Trend tab is not shown.
        DrinkService.getInstance().saveEntity(new DrinkEntity(null, null, "u1", 3, DateTimeUtils.formatDate("yyyy-MM-dd"), 0, 0));
        main.rbCurve.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LineChart water = trend.fragments.get(2).getView().findViewById(R.id.curve_drink_chart);
        // A maximum of exactly 3 shows the water page re-read the service when the tab came back.
        assertEquals(3f, water.getData().getYMax(), 0f);
        // The weight title tab brings the pager back to page 0.
        trend.mWeightChangeTV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, trend.mViewPager.getCurrentItem());
        trend.ivTitleShare.performClick();
        // On the weight page the same icon opens the weighing history list.
        assertEquals(PkListDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullScreenTargetLineIsInTheUsersUnit() {
        // Reset for the same reason as in the first test, since the full-screen activity also
        // keeps its metric in a static field.
        WeightCurveActivity.bType = 0;
        CurrentUser.save("u1", "Ann", 170, 35, 1);
        UserInfo user = UserInfoDbManager.getInstance().getUserInfo("u1");
        user.setTargetWeightKg(60);
        UserInfoDbManager.getInstance().save(user);
        // Unit 1 is pounds on the chart, as the 132.3 limit below shows.
        UserPrefs.getInstance().setWeightUnit(1);
        BodyFat b = new BodyFat();
        b.setUid("u1");
        b.setInfoId("r0");
        b.setTimeStamp(System.currentTimeMillis());
        b.setWeightKg(70);
        // A single 70 kg weighing gives the chart data, so the axis and its limit line are drawn.
        BodyFatService.saveBodyFat(b);

        WeightCurveActivity curve = Robolectric.buildActivity(WeightCurveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 60 kg is drawn as 132.3 lb, on the same scale as the 154.3 lb point
        assertEquals(132.3f, curve.mChart.getAxisLeft().getLimitLines().get(0).getLimit(), 0.05f);
    }
}
