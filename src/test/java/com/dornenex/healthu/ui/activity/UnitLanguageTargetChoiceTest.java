/*
 * Checks that each choice screen writes the user's pick to UserPrefs, and that a freshly built
 * screen marks it. The language list stores English and restarts the main screen. The unit screen
 * stores pounds and inches, and the home tab then shows the weight in pounds. The target ruler
 * stores 55 kg in the prefs and the u-1 profile. homeText seeds u-1 and a fresh reading, then
 * reads a text from the home tab. firstRow, rightIcon and drag supply the layout, icon lookup and
 * touch input the checks need.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.BodyFatService;
import unnamed.ThemeManager;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/**
 * The language, the units and the target weight chosen in their screens are
 * stored in the preferences the home tab reads (and the profile), and the screens show the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitLanguageTargetChoiceTest {

    @Test
    public void languageChoiceIsStoredAndMarked() {
        // A different language is stored first so that the English row starts unmarked.
        UserPrefs.getInstance().setLanguage("Deutsch");
        LanguageListActivity screen = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
        // Without the layout done in firstRow, the list has no bound rows to inspect.
        View row = firstRow(screen.rcv_binding);
        assertEquals("English", ((TextView) row.findViewById(R.id.tv_Name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_unAndbiding).getVisibility());

        // Clicking the row stores the language and starts the main screen.
        row.findViewById(R.id.ll_item).performClick();
        assertEquals("English", UserPrefs.getInstance().getLanguage());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // A new screen reads the stored language, so its English row now shows the marker.
        LanguageListActivity again = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
        assertEquals(View.VISIBLE, firstRow(again.rcv_binding).findViewById(R.id.tv_unAndbiding).getVisibility());
    }

    @Test
    public void unitChoiceIsStoredAndMarked() {
        UnitSwitchActivity screen = Robolectric.buildActivity(UnitSwitchActivity.class).setup().get();
        // Before any click, the weight unit reads 0; the test relies on starting from this
        // default.
        assertEquals(0, UserPrefs.getInstance().getWeightUnit());
        screen.findViewById(R.id.unit_switch_id_lb).performClick();
        // The looper is drained between the clicks so the pound choice is handled before the inch
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.unit_switch_id_inch).performClick();
        // After pound and inch, the weight unit reads 1 and the height preference reads 0.
        assertEquals(1, UserPrefs.getInstance().getWeightUnit());
        assertEquals(0, UserPrefs.getInstance().getHeightKgIn());

        UnitSwitchActivity again = Robolectric.buildActivity(UnitSwitchActivity.class).setup().get();
        // The check icon comes from the theme, so the expected id is read from ThemeManager rather
        // than fixed. Rows not chosen carry historicdata_n.
        int check = ThemeManager.getInstance(again).getCheckIcon();
        assertEquals(check, rightIcon(again, R.id.unit_switch_id_lb));
        assertEquals(R.mipmap.historicdata_n, rightIcon(again, R.id.unit_switch_id_kg));
        assertEquals(check, rightIcon(again, R.id.unit_switch_id_inch));
        assertEquals(R.mipmap.historicdata_n, rightIcon(again, R.id.unit_switch_id_cm));

        // the home tab shows the latest weight, 72.4 kg, in pounds
        assertEquals("159.6", homeText(R.id.mWeightKgTV));
    }

    /** Opens the main screen on the home tab for user u-1, who weighed 72.4 kg, and reads a text. */
    private static String homeText(int id) {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setUid("u-1");
        prefs.setMainUserId("u-1");
        // The profile is saved only when missing, so the u-1 profile saved earlier in the target
        // test, with its target, is kept.
        if (UserInfoDbManager.getInstance().getUserInfo("u-1") == null) {
            UserInfo user = new UserInfo();
            user.setUid("u-1");
            user.setUserName("Ada");
            user.setHeightCm(168);
            user.setAge(30);
            UserInfoDbManager.getInstance().save(user);
        }
        // A reading stamped with the current time is saved on each call, so it is the newest
        // record for u-1.
        BodyFat weighed = new BodyFat();
        weighed.setUid("u-1");
        weighed.setInfoId("w-1");
        weighed.setWeightKg(72.4);
        weighed.setTimeStamp(System.currentTimeMillis());
        BodyFatService.saveBodyFat(weighed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time let delayed work on the main screen run before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void targetWeightIsStoredInPrefsAndProfile() {
        UserPrefs prefs = UserPrefs.getInstance();
        UserInfo user = new UserInfo();
        user.setUid("u-1");
        user.setUserName("Ada");
        user.setHeightCm(168);
        user.setAge(30);
        // u-1 is saved with no target, so the ruler opens at its default of 30 kg.
        UserInfoDbManager.getInstance().save(user);
        prefs.setUid("u-1");

        TargetWeightActivity screen = Robolectric.buildActivity(TargetWeightActivity.class).setup().get();
        View ruler = screen.findViewById(R.id.mRulerWeightRVW);
        // no target yet: the ruler starts at 30 kg; a drag of 25 ticks to the left makes it 55 kg
        drag(ruler, 300f, 300f - 25 * ruler.getResources().getDisplayMetrics().density * 10);
        // The drag moves the finger 25 × 10 dp to the left (250 px at density 1.0). The label must
        // show 55 before anything is committed.
        assertEquals("55", ((TextView) screen.findViewById(R.id.mCurrentSelectWeightTV)).getText().toString());
        screen.findViewById(R.id.mCommitTV).performClick();
        // Idling lets the commit's queued work finish before prefs and database are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The target must be in both places: the prefs the home tab reads and the u-1 profile row.
        assertEquals(55.0, prefs.getTargetWeight(), 0.01);
        assertEquals(55.0, UserInfoDbManager.getInstance().getUserInfo("u-1").getTargetWeightKg(), 0.01);
        assertTrue(screen.isFinishing());

        // A new screen shows the saved target; only the leading 55 is checked, not any unit text
        // after it.
        TargetWeightActivity again = Robolectric.buildActivity(TargetWeightActivity.class).setup().get();
        assertTrue(((TextView) again.findViewById(R.id.mTargetWeightTV)).getText().toString().startsWith("55"));
        // not weighed yet: switching the unit (kg -> lb -> st -> kg) keeps the "weigh now" button
        for (int i = 0; i < 3; i++) {
            again.findViewById(R.id.mUnitNameTV).performClick();
        }
        TextView weighNow = again.findViewById(R.id.mGoToScaleTV);
        // u-1 has no reading yet here, because homeText first saves one below. So the weigh-now
        // button must keep its text and stay enabled.
        assertEquals(again.getString(R.string.weight_now), weighNow.getText().toString());
        assertTrue(weighNow.isEnabled());
        // and the home tab shows it as the target
        assertTrue(homeText(R.id.tv_targetWeight1).contains("55"));

        // a new member (Bob, no target) becomes the current user: the prefs the home tab reads drop Ada's target
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                new Intent().putExtra("UPDATE_ADD_DELETE_USER", 2)).setup().get();
        ((EditText) edit.findViewById(R.id.tv_profile_name)).setText("Bob");
        // Saving the new member makes Bob the current user, which must replace the target in
        // prefs.
        edit.findViewById(R.id.tv_user_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", prefs.getUsername());
        // Bob has no target, so the prefs the home tab reads now hold 0.
        assertEquals(0.0, prefs.getTargetWeight(), 0.01);
    }

    private static View firstRow(RecyclerView list) {
        // Without an exact measure and layout, the RecyclerView creates no children, and
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0);
    }

    private static int rightIcon(UnitSwitchActivity screen, int id) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // icon.
        Drawable right = ((TextView) screen.findViewById(id)).getCompoundDrawables()[2];
        // The Robolectric shadow keeps the resource id a drawable was loaded from, so icons are
        // compared by id.
        return shadowOf(right).getCreatedFromResId();
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down, one midway move and up, 50 ms apart at a fixed y of 10, form a single horizontal
        // drag from fromX to toX.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10f, 0));
    }
}
