package unnamed;

import java.util.List;

/** The scale's user list: its ids, and the result of each user sent or deleted. */
public interface UserSyncListener {
    void onSyncStart();

    void onUserList(List<String> userIds);

    void onUserDeleted();

    void onSyncError();

    void onUserDeleteFail();

    void onUserSent();

    void onUserSendFail();
}
