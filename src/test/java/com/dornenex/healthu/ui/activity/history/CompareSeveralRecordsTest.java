/*
 * Saves three records of user-1 a minute apart and opens the day list. The left title icon turns
 * on picking, and three rows are picked; each becomes a chip in lyCompareData. Start compare opens
 * the compare screen from the day list's intent. Its rows are a day header and then the records,
 * oldest first. The share icon saves an image and shows a toast. A second test fills the static
 * pkItemEventList directly with weight-only records. It checks that the body-fat cell is hidden.
 */
package com.dornenex.healthu.ui.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.curve.weight.pk.WeightMoreDataCompareActivity;
import com.dornenex.healthu.entity.PkItemEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BodyFatService;
import unnamed.UserPrefs;

/** Three records of the day picked for comparison: their values side by side, saved as an image. */
@RunWith(RobolectricTestRunner.class)
public class CompareSeveralRecordsTest {

    /**
     * An exact 1080×1920 measure and layout make lists create their child views, so getChildAt has
     * rows to return.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void comparesThreeRecordsAndSavesTheImage() {
        // Writing the image needs storage permission, which the shadow application grants without
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserPrefs.instanceFor(RuntimeEnvironment.getApplication()).setUid("user-1");
        long now = System.currentTimeMillis();
        double[] kgs = {70.4, 70.1, 69.8};
        for (int i = 0; i < kgs.length; i++) {
            BodyFat b = new BodyFat();
            b.setUid("user-1");
            b.setInfoId("r" + i);
            // Record i is i minutes old, so r0 (70.4 kg) is newest and r2 (69.8 kg) oldest; fat
            // runs 20, 21, 22.
            b.setTimeStamp(now - i * 60_000L);
            b.setWeightKg(kgs[i]);
            b.setFat(20.0 + i);
            BodyFatService.saveBodyFat(b);
        }

        ActivityController<PkListDataActivity> dayList = Robolectric.buildActivity(PkListDataActivity.class).setup();
        PkListDataActivity day = dayList.get();
        // The left title icon puts the day list into picking mode, so row clicks add chips.
        day.iv_title_share_left.performClick();
        layOut(day.listView);
        day.listView.getChildAt(0).performClick();
        // One pick alone: its chip takes its width from the strip, which was hidden until then.
        assertTrue(day.lyCompareData.getChildAt(0).getLayoutParams().width > 0);
        for (int i = 1; i < 3; i++) {
            day.listView.getChildAt(i).performClick();
        }
        // Each picked row adds one chip, so three picks give three children.
        assertEquals(3, day.lyCompareData.getChildCount());
        assertNotNull(day.lyCompareData.getChildAt(0).findViewById(R.id.weight_compare_item_id_delete));
        day.findViewById(R.id.tvStartCompare).performClick();
        Intent next = shadowOf(day).getNextStartedActivity();

        WeightMoreDataCompareActivity compare = Robolectric.buildActivity(WeightMoreDataCompareActivity.class, next).setup().get();
        RecyclerView rows = compare.findViewById(R.id.boundary_record_id_content);
        layOut(rows);
        // A day header, then the three records, oldest first.
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 0 is the day header, so position 1 is the oldest record: r2, at 69.8 kg.
        View first = rows.getChildAt(1);
        TextView weight = first.findViewById(R.id.weight_compare_item_weight).findViewById(R.id.norm_item_id_value);
        assertEquals("69.8", weight.getText().toString());

        compare.findViewById(R.id.iv_title_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the presence of a toast is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        dayList.pause().stop().destroy();
    }

    @Test
    public void weightOnlyRecordsHideTheCompositionCells() {
        // pkItemEventList is static, and the compare screen reads it without an intent. It is
        // cleared before and after so picks from other tests stay out.
        PkListDataActivity.pkItemEventList.clear();
        for (int i = 0; i < 2; i++) {
            BodyFat b = new BodyFat();
            b.setTimeStamp(System.currentTimeMillis() - i * 60_000L);
            // Only time and weight are set, with no fat, so the row has no composition values.
            b.setWeightKg(70 + i);
            PkListDataActivity.pkItemEventList.add(new PkItemEvent("pk", b));
        }
        WeightMoreDataCompareActivity compare = Robolectric.buildActivity(WeightMoreDataCompareActivity.class).setup().get();
        RecyclerView rows = compare.findViewById(R.id.boundary_record_id_content);
        layOut(rows);
        // Row 1 is the first record after the header; its body-fat cell must be gone.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.weight_compare_item_bodyfat).getVisibility());
        PkListDataActivity.pkItemEventList.clear();
    }
}
