/*
 * Robolectric tests of how the personal-page screens change the home tab of the main screen.
 * Before each test, a profile and one complete body-fat reading are saved for u1, so the home tab
 * fills its metric cards. One test hides two cards in the layout editor, confirms the change and
 * checks the first three cards of a newly built main screen. The other picks the second swatch in
 * the theme picker and checks the weight text's colour after the first main screen is paused and
 * resumed. The main looper is idled after each step, so posted work has run before anything is
 * read.
 */
package com.dornenex.healthu.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.mine.subActivity.themeColor.activity.ThemeColorActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.MainInterfaceEditActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.BodyFatService;
import unnamed.ThemeManager;

/** What the personal page sets for the home tab: the order of its cards and its theme colour. */
@RunWith(RobolectricTestRunner.class)
public class HomeLayoutThemeTest {

    /**
     * Runs whatever is posted to the main looper within one second of simulated time, so adapters
     * and views bound by posted work exist before a test reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The reading has weight 65 kg, BMI 22.5, fat 24 and height 170, stamped now. It becomes the
     * latest record, so the home tab shows metric cards rather than an empty state.
     */
    @Before
    public void measured() {
        CurrentUser.save("u1", "Ann", 170, 30, 0);
        BodyFat b = new BodyFat();
        b.setUid("u1");
        b.setInfoId("m1");
        b.setWeightKg(65.0);
        b.setBmi(22.5);
        b.setFat(24.0);
        b.setHeight(170);
        b.setTimeStamp(System.currentTimeMillis());
        BodyFatService.saveBodyFat(b);
    }

    /**
     * The index counts laid-out child views, so this only reads cards that are currently on
     * screen.
     */
    private static String card(MainActivity main, int index) {
        RecyclerView cards = main.findViewById(R.id.mHomeFragmentBodyDataRV);
        return ((TextView) cards.getChildAt(index).findViewById(R.id.mNameTV)).getText().toString();
    }

    /**
     * Taps the remove icon on the editor row whose name equals card, then idles. The check for
     * more than two rows fails early if the editor list was never laid out, and the closing throw
     * names a card the editor does not list.
     */
    private static void hide(MainInterfaceEditActivity1 editor, String card) {
        RecyclerView rows = editor.rcv_binding;
        assertTrue(rows.getChildCount() > 2);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_Name);
            if (name != null && card.contentEquals(name.getText())) {
                rows.getChildAt(i).findViewById(R.id.iv_reduce).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(card + " is not in the layout editor");
    }

    @Test
    public void cardsHiddenInTheLayoutEditorStayHiddenInANewMainScreen() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        String bmi = home.get().getString(R.string.bmi);
        // BMI is the first card before any edit, so the final check proves the order really
        // changed.
        assertEquals(bmi, card(home.get(), 0));

        MainInterfaceEditActivity1 editor = Robolectric.buildActivity(MainInterfaceEditActivity1.class).setup().get();
        idle();
        hide(editor, bmi);
        hide(editor, home.get().getString(R.string.BodyMoistureRate));
        // This tap confirms the edit; the first main screen is then paused and stopped before a
        // second one is built.
        editor.tv_tab_et.performClick();
        home.pause().stop();
        // A language switch or a new launch makes the main screen again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // After BMI and body moisture are hidden, the expected first three cards are body fat,
        // muscle mass and visceral fat.
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = card(again, i);
        }
        assertArrayEquals(new String[]{again.getString(R.string.bodyFat), again.getString(R.string.muscleMass),
                again.getString(R.string.visceralFat)}, names);
    }

    @Test
    public void chosenThemeColourShowsOnTheHomeTab() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ThemeColorActivity picker = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        idle();
        GridView grid = picker.findViewById(R.id.gridView);
        // Position 1 is the second swatch, and COLORS[1] is read below for that same position.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The colour is expected to reach the existing home tab through a pause and resume alone,
        // without a new activity.
        home.pause().resume();
        idle();
        int pink = RuntimeEnvironment.getApplication().getColor(ThemeManager.COLORS[1]);
        assertEquals(pink, ((TextView) home.get().findViewById(R.id.mWeightKgTV)).getCurrentTextColor());
        // The visibility check keeps the colour check from passing on a view the user cannot see.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.mWeightKgTV).getVisibility());
    }
}
