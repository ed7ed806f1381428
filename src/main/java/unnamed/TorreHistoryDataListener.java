package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;

import java.util.List;

/** Offline records of a Torre scale, pulled user by user. */
public interface TorreHistoryDataListener {
    void onSyncUser(UserInfo userInfo);

    void onSyncUserData(UserInfo userInfo, List<BodyFat> historyList);

    void onSyncSuccess();

    void onSyncFailed();
}
