package com.dornenex.healthu.business.curve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.curve.weight.WeightCurveActivity;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import unnamed.BodyFatService;

/** The Trend tab's full-screen chart plots the user's records, metric by metric. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenTrendTest {

    @Test
    public void fullScreenChartPlotsTheRecords() {
        CurrentUser.save("u1", "Ann", 170, 35, 1);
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.rbCurve.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.iv_screen_transfer).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        WeightCurveActivity curve = Robolectric.buildActivity(WeightCurveActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) curve.findViewById(R.id.rb_weight)).isChecked());
        assertFalse(curve.mChart.isEmpty());

        curve.findViewById(R.id.rb_bmi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, WeightCurveActivity.bType);
        assertEquals(curve.getString(R.string.bmi), curve.tvWeight.getText().toString());
        assertFalse(curve.mChart.isEmpty());
    }
}
