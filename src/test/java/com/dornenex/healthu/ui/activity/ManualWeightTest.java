/*
 * Opens manual weight entry from the home tab's More menu, then either drags
 * WeightEditDialogActivity's ruler or leaves it alone. It hands the dialog's result back to
 * MainActivity, which stores a BodyFat record for u1 that is read back through BodyFatService.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import unnamed.BodyFatService;
import unnamed.UserPrefs;

/**
 * The home tab's More menu, manual weight: a weight picked on the ruler in kg is saved as that many kg;
 * in lb, the ruler left where it opens is saved as the kg it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualWeightTest {

    /**
     * Sends one touch event straight to the view, at horizontal position x and height 10, with its
     * down time and event time both now.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void rulerValueInKgIsSavedAsIs() throws Exception {
        CurrentUser.save("u1", "Ann", 170, 35, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        main.findViewById(R.id.mHomeFragmentMoreIV).performClick();
        main.findViewById(R.id.mManualAddWeightTV).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        WeightEditDialogActivity dialog = Robolectric.buildActivity(WeightEditDialogActivity.class, request.intent).setup().get();
        // The ruler opens on 30.0 kg (no weight yet); a finger drags it 50 ticks to the left.
        float left = 50 * 10 * main.getResources().getDisplayMetrics().density;
        touch(dialog.rulerWeight, MotionEvent.ACTION_DOWN, left);
        touch(dialog.rulerWeight, MotionEvent.ACTION_MOVE, 0);
        touch(dialog.rulerWeight, MotionEvent.ACTION_UP, 0);
        // Real time passes so the ruler can settle after the finger lifts before its value is
        // read; this is wall time, not looper time.
        Thread.sleep(600);
        dialog.findViewById(R.id.mSelectTV).performClick();
        Intent result = shadowOf(dialog).getResultIntent();
        // The dialog returns the chosen weight in kg under this extra.
        assertEquals(35.0, result.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0), 0.01);

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        BodyFat saved = BodyFatService.getBodyFatsByUid("u1").get(0);
        assertEquals(35.0, saved.getWeightKg(), 0.01);
    }

    @Test
    public void untouchedRulerInLbIsSavedAsKg() throws Exception {
        CurrentUser.save("u1", "Ann", 170, 35, 1);
        UserPrefs prefs = UserPrefs.getInstance();
        // Weight unit 1 makes the dialog show pounds.
        prefs.setWeightUnit(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Set only after MainActivity has settled; the dialog then opens on this last weight.
        prefs.setWeight(45f); // as a weighing leaves it

        main.findViewById(R.id.mHomeFragmentMoreIV).performClick();
        main.findViewById(R.id.mManualAddWeightTV).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        WeightEditDialogActivity dialog = Robolectric.buildActivity(WeightEditDialogActivity.class, request.intent).setup().get();
        // 45 kg in pounds is 45 × 2.20462 ≈ 99.21, shown with one decimal as 99.2.
        assertEquals("99.2", dialog.tv_curr_weight.getText().toString());
        Thread.sleep(600);
        dialog.findViewById(R.id.mSelectTV).performClick();
        Intent result = shadowOf(dialog).getResultIntent();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        // 99.2 lb converts back to about 44.996 kg, so the 0.05 tolerance allows for rounding to
        // one decimal in pounds.
        assertEquals(45.0, BodyFatService.getBodyFatsByUid("u1").get(0).getWeightKg(), 0.05);
    }
}
