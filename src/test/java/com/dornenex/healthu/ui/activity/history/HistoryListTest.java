/*
 * Saves two full records of user-1, one minute apart, and opens the history list. Each record is a
 * group, newest first. Expanding one shows metric rows, and a metric row opens the body-fat
 * details page. The title share icon shows a menu. The left title icon opens the day list in
 * comparison mode. Deleting a group through its confirm dialog removes it from the database and
 * the list.
 */
package com.dornenex.healthu.ui.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.home.bodyFatDetail.activity.BodyFatDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BodyFatService;
import unnamed.CommonDialog;
import unnamed.UserPrefs;

/** Measurement history: the rows, a record's details, share menu, compare and delete. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {

    /**
     * Height, age, sex, BMI and fat are filled so the group has metrics to expand into.
     */
    private static BodyFat record(String infoId, long time, double kg, double fat) {
        BodyFat b = new BodyFat();
        b.setUid("user-1");
        b.setInfoId(infoId);
        b.setTimeStamp(time);
        b.setWeightKg(kg);
        b.setFat(fat);
        b.setHeight(170);
        b.setAge(30);
        b.setSex(1);
        b.setBmi(24.2);
        return b;
    }

    /**
     * Lists create their row views only after the exact measure and layout done here.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsRecordsOpensDetailsComparesAndDeletes() {
        UserPrefs.instanceFor(ApplicationProvider.getApplicationContext()).setUid("user-1");
        long now = System.currentTimeMillis();
        BodyFatService.saveBodyFat(record("a", now - 60_000, 70.4, 21.0));
        BodyFatService.saveBodyFat(record("b", now, 70.1, 20.5));

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ExpandableListView list = activity.expandableListView;
        layOut(list);
        // Two records give two groups, one per measurement.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        TextView weight = list.getChildAt(0).findViewById(R.id.tv_history_Weight);
        // The newest record, "b" at 70.1, is the first group and shows the kg suffix.
        assertEquals("70.1kg", weight.getText().toString());

        // A record with body fat opens onto its metrics; a metric opens the details page.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertTrue(list.isGroupExpanded(0));
        // Expanding adds child rows, so the list is laid out again before row 1 is clicked.
        layOut(list);
        // Position 1 is the first metric row under the expanded group.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals(BodyFatDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clicking the expanded group again collapses it, so position 0 onward shows only groups
        // for the delete step.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));

        activity.iv_title_share.performClick();
        assertTrue(activity.mTitleMenu.isShowing());
        // Idling lets the menu's queued work finish before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.iv_title_share_left.performClick();
        Intent compare = shadowOf(activity).getNextStartedActivity();
        assertEquals(PkListDataActivity.class.getName(), compare.getComponent().getClassName());
        // The day list opens in comparison mode, which hides the mode's own switch.
        PkListDataActivity dayList = Robolectric.buildActivity(PkListDataActivity.class, compare).setup().get();
        assertEquals(View.GONE, dayList.iv_title_share_left.getVisibility());

        // The list is laid out again so row 0 is the collapsed "b" group with its delete button.
        layOut(list);
        list.getChildAt(0).findViewById(R.id.item_group_id_delete).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        // The deletion runs through the looper, so it is idled before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only "a" is left for user-1, and the adapter has one group left.
        assertEquals(1, BodyFatService.getBodyFatsByUid("user-1").size());
        assertEquals("a", BodyFatService.getBodyFatsByUid("user-1").get(0).getInfoId());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }
}
