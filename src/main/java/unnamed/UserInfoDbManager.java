package unnamed;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.android.db.dao.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The USER_INFO table: the account's main user and its family members, one row per uid, in the
 * order they were stored (the main user first).
 */
public class UserInfoDbManager {

    /** userType of a baby profile; the main user is 1 and a family member 0. */
    public static final int USER_TYPE_BABY = 2;

    private static UserInfoDbManager instance;

    public static synchronized UserInfoDbManager getInstance() {
        if (instance == null) {
            instance = new UserInfoDbManager();
        }
        return instance;
    }

    private UserInfoDao dao() {
        return UserSessionManager.getInstance().getDaoSession().getUserInfoDao();
    }

    /** Without a signed-in account the users live only on this device. */
    public boolean isLocalMode() {
        return !UserPrefs.getInstance().isLoginStatus();
    }

    /** Inserts the user, or overwrites the stored row of the same uid. */
    public void save(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        UserInfo stored = getUserInfo(userInfo.getUid());
        if (stored != null) {
            userInfo.setId(stored.getId());
        }
        dao().insertOrReplace(userInfo);
    }

    public void saveAll(List<UserInfo> users) {
        if (users == null) {
            return;
        }
        for (UserInfo user : users) {
            save(user);
        }
    }

    public void saveMainUser(UserInfo userInfo) {
        save(userInfo);
    }

    public void saveSubUsers(List<UserInfo> users) {
        saveAll(users);
    }

    public void update(UserInfo userInfo) {
        save(userInfo);
    }

    public void updateUserInfo(UserInfo userInfo) {
        save(userInfo);
    }

    /** Deletes the stored row(s) of the user's uid. */
    public void delete(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        dao().deleteInTx(dao().queryBuilder().where(UserInfoDao.Properties.Uid.eq(userInfo.getUid())).list());
    }

    public void deleteUser(UserInfo userInfo) {
        delete(userInfo);
    }

    public List<UserInfo> getAll() {
        return dao().queryBuilder().orderAsc(UserInfoDao.Properties.Id).list();
    }

    public List<UserInfo> getAllUsers() {
        return getAll();
    }

    public List<UserInfo> getUsers() {
        return getAll();
    }

    public List getUserList() {
        return getAll();
    }

    public List<UserInfo> getUserInfoList() {
        return getAll();
    }

    public List<UserInfo> queryAllUsers() {
        return getAll();
    }

    public List<UserInfo> queryUserInfoAll() {
        return getAll();
    }

    public boolean hasUsers() {
        return dao().count() > 0;
    }

    public List<UserInfo> getBabyUsers() {
        List<UserInfo> babies = new ArrayList<>();
        for (UserInfo user : getAll()) {
            if (user.getUserType() == USER_TYPE_BABY) {
                babies.add(user);
            }
        }
        return babies;
    }

    /** The stored user of this uid, or null. */
    public UserInfo getUserInfo(String uid) {
        if (uid == null) {
            return null;
        }
        List<UserInfo> list = dao().queryBuilder().where(UserInfoDao.Properties.Uid.eq(uid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public UserInfo findUserInfo(String uid) {
        return getUserInfo(uid);
    }

    public UserInfo findByUid(String uid) {
        return getUserInfo(uid);
    }

    public UserInfo queryUser(String uid) {
        return getUserInfo(uid);
    }

    public UserInfo queryUserInfo(String uid) {
        return getUserInfo(uid);
    }
}
