/*
 * Drives BabyInfoActivity in add mode through Robolectric: it fills the name and height fields,
 * picks the female button and taps save, then reads the result back from the user database and the
 * preferences. The single baby row found must carry the typed values, and its uid must be the one
 * the preferences now hold as the chosen baby, which ties the two stores together.
 */
package com.dornenex.healthu.baby.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/** Baby mode: adding a baby stores a baby user and makes it the chosen baby. */
@RunWith(RobolectricTestRunner.class)
public class AddBabyTest {

    @Test
    public void addModeStoresANewBabyAndChoosesIt() {
        // The add-account extra set to true opens the screen for a new baby rather than for an
        // existing one.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BabyInfoActivity.class)
                .putExtra(BabyInfoActivity.EXTRA_ADD_ACCOUNT, true);
        BabyInfoActivity activity = Robolectric.buildActivity(BabyInfoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_baby_name)).setText("Mia");
        ((EditText) activity.findViewById(R.id.et_baby_height)).setText("62");
        // Female is stored as sex 0, which the assertion below checks.
        activity.findViewById(R.id.rb_baby_female).performClick();
        activity.findViewById(R.id.btn_baby_save).performClick();

        // A successful save closes the screen.
        assertTrue(activity.isFinishing());
        List<UserInfo> babies = UserInfoDbManager.getInstance().getBabyUsers();
        // Exactly one baby row, since the save inserts one user and the test stores no other baby.
        assertEquals(1, babies.size());
        UserInfo baby = babies.get(0);
        assertEquals("Mia", baby.getUserName());
        assertEquals(0, baby.getSex());
        // The typed text "62" comes back as 62.0 cm; the 0.001 delta absorbs float rounding.
        assertEquals(62.0, baby.getHeightCm(), 0.001);
        assertEquals(baby.getUid(), UserPrefs.instanceFor(activity).getUidBaby());
    }
}
