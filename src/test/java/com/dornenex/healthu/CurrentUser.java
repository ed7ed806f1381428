package com.dornenex.healthu;

import com.dornenex.android.db.bean.UserInfo;

import org.robolectric.RuntimeEnvironment;

import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/** The phone's current user, as the first profile leaves it: chosen in the prefs and stored. */
public final class CurrentUser {

    private CurrentUser() {
    }

    public static void save(String uid, String name, int heightCm, int age, int sex) {
        UserPrefs prefs = UserPrefs.instanceFor(RuntimeEnvironment.getApplication());
        prefs.setUid(uid);
        prefs.setMainUserId(uid);
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUserName(name);
        user.setHeightCm(heightCm);
        user.setAge(age);
        user.setSex(sex);
        UserInfoDbManager.getInstance().save(user);
    }
}
