package com.dornenex.healthu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.BodyFatService;
import unnamed.PreferenceUtil;
import unnamed.ScoreDialogHelper;

/** The rating prompt: the first weighing starts its window; once the weight fell over seven days since, a weighing shows it. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static BodyFat reading(String infoId, long time, double kg) {
        BodyFat b = new BodyFat();
        b.setUid("u1");
        b.setInfoId(infoId);
        b.setTimeStamp(time);
        b.setWeightKg(kg);
        BodyFatService.saveBodyFat(b);
        return b;
    }

    @Test
    public void firstWeighingStartsTheWindowAndAFallingWeekShowsThePrompt() {
        CurrentUser.save("u1", "Ann", 170, 35, 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long now = System.currentTimeMillis();

        // As ScalePresenter hands on a saved weighing.
        EventBus.getDefault().post(reading("r0", now, 75));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(now, Long.parseLong(ScoreDialogHelper.readScoreCancel(main)), 5000);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ScoreDialog"));

        // As if that was eight days ago, with a weighing on each day since, falling.
        PreferenceUtil.put(main, "SCORE-CANCEL", String.valueOf(now - 8 * DAY));
        for (int day = 7; day >= 1; day--) {
            reading("d" + day, now - day * DAY, 77 + day * 0.5);
        }
        EventBus.getDefault().post(reading("r1", now + 1000, 74.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ScoreDialog"));

        // Brought back from its saved state, as after the system ended the app in the background,
        // the dialog comes back and its Cancel still closes it.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        FragmentManager fragments = Robolectric.buildActivity(MainActivity.class).setup(saved).get()
                .getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) fragments.findFragmentByTag("ScoreDialog")).requireView()
                .findViewById(R.id.scope_id_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragments.findFragmentByTag("ScoreDialog"));
    }
}
