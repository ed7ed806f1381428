/*
 * Opens BoundaryTargetActivity for a user with no stored target, checks that its list of eleven
 * editable rows starts from defaults, changes only the waist row and saves. The stored target is
 * then read back through BoundaryService both as a whole record and by measure index. This shows
 * the edit lands in the waist field at index 5 while the untouched neck keeps its default.
 */
package com.dornenex.healthu.boundary.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.healthu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.UserPrefs;

/** Body circumferences: the target screen shows the stored target and saves the user's changes. */
@RunWith(RobolectricTestRunner.class)
public class BoundaryTargetTest {

    @Test
    public void savesTheEditedTargetForTheUser() {
        // The screen loads and saves targets for the uid in the preferences, so it is set before
        // the activity is built.
        UserPrefs.instanceFor(ApplicationProvider.getApplicationContext()).setUid("user-1");
        ActivityController<BoundaryTargetActivity> controller = Robolectric.buildActivity(BoundaryTargetActivity.class).setup();
        BoundaryTargetActivity activity = controller.get();
        LinearLayout list = activity.findViewById(R.id.boundary_target_list);
        assertEquals(11, list.getChildCount());
        // Each row is a LinearLayout whose child 1 is the EditText; row 0 is the neck and row 5
        // the waist, as the saved values below confirm.
        EditText neck = (EditText) ((LinearLayout) list.getChildAt(0)).getChildAt(1);
        EditText waist = (EditText) ((LinearLayout) list.getChildAt(5)).getChildAt(1);
        // No target stored yet: the defaults show.
        assertEquals("35.0", neck.getText().toString());

        waist.setText("68.5");
        activity.findViewById(R.id.btn_boundary_target_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(68.5, BoundaryService.getTargetBoundary("user-1").waist, 0.001);
        // Measure index 5 reads the same waist value as the record's waist field.
        assertEquals(68.5, BoundaryService.getTargetMeasure("user-1", 5), 0.001);
        // The untouched neck row is stored with its default 35.0 as well, so saving writes every
        // row, not only the edited one.
        assertEquals(35.0, BoundaryService.getTargetBoundary("user-1").neck, 0.001);
    }
}
