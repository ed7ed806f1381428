package unnamed;

import android.content.Context;

import com.dornenex.android.db.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

/** Makes a family member the current user and has the home screen reload that user's data. */
public class UserSwitcher {

    public static void switchUser(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        BodyScaleUtils.applyUserInfo(UserPrefs.getInstance(), user);
        EventBus.getDefault().post("EVENT_MSG_INIT_HOME_DATA_WEIGHT");
    }
}
