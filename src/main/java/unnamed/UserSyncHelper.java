package unnamed;

import com.dornenex.android.db.bean.UserInfo;

/**
 * After a profile is saved: when it is the current user's, its name and body parameters go to the
 * prefs the measuring screens read.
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
    }
}
