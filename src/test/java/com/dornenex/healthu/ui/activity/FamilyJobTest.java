/*
 * Stores a main user and one sub-user and makes the main one current, then opens FamilyActivity
 * and taps the sub-user's avatar. It checks that UserPrefs then names the sub-user and that the
 * activity closes.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BodyScaleUtils;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/** Tapping a member's avatar in FamilyActivity makes that member the current user. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobTest {

    /**
     * Builds a member with the given uid, name and user type; height 170 cm and age 30 are the
     * same for every member built here.
     */
    private static UserInfo user(String uid, String name, int userType) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUserName(name);
        user.setUserType(userType);
        user.setHeightCm(170);
        user.setAge(30);
        return user;
    }

    @Test
    public void tappingAMemberSwitchesTheCurrentUser() {
        UserPrefs prefs = UserPrefs.getInstance();
        UserInfo ann = user("uid-ann", "Ann", 1);
        UserInfo tom = user("uid-tom", "Tom", 2);
        UserInfoDbManager.getInstance().saveMainUser(ann);
        UserInfoDbManager.getInstance().saveSubUsers(Collections.singletonList(tom));
        prefs.setMainUserId("uid-ann");
        // Makes Ann the current user before the activity opens, so the later switch to Tom shows
        // up as a change in UserPrefs.
        BodyScaleUtils.applyUserInfo(prefs, ann);

        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        RecyclerView list = family.findViewById(R.id.family_rcv);
        // A RecyclerView binds no rows until it is measured and laid out, so without these two
        // calls and the idle that follows, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Tom's row is found by uid rather than assumed at a fixed position, since the activity
        // decides the order of userInfoList.
        int tomAt = family.userInfoList.indexOf(family.userInfoList.stream().filter(u -> u.getUid().equals("uid-tom")).findFirst().get());
        list.findViewHolderForAdapterPosition(tomAt).itemView.findViewById(R.id.iv_family_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("uid-tom", UserPrefs.getInstance().getUid());
        assertEquals("Tom", UserPrefs.getInstance().getUsername());
        assertTrue(family.isFinishing());
    }
}
