package unnamed;

import com.dornenex.android.db.bean.UserInfo;

/**
 * After a profile is saved: when it is the current user's, its name, body parameters and target
 * weight go to the prefs the measuring screens and the home tab read.
 */
public class UserSyncHelper {

    public static void sync(UserPrefs prefs, UserInfo info) {
        if (prefs == null || info == null || info.getUid() == null || !info.getUid().equals(prefs.getUid())) {
            return;
        }
        prefs.setUsername(info.getUserName());
        prefs.setHeight((float) info.getHeightCm());
        prefs.setSex(info.getSex());
        prefs.setAge(info.getAge());
        prefs.setTargetWeight(info.getTargetWeightKg());
    }
}
