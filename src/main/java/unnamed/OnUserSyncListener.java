package unnamed;

import com.dornenex.android.db.bean.UserInfo;

/** The family's users being written to the scale. */
public interface OnUserSyncListener {
    void onSyncStart();

    void onSyncUser(UserInfo userInfo);

    void onSyncSuccess();

    void onSyncFailed();

    void onSyncEnd();

    void onDeleteSyncSuccess();

    void onDeleteSyncFailed();
}
