package unnamed;

import android.content.Context;

import com.dornenex.android.db.dao.DaoMaster;
import com.dornenex.android.db.dao.DaoSession;
import com.dornenex.healthu.application.MyApplication;

/**
 * Holds the app's greenDAO database: one SQLite file for every user of the device, the rows told
 * apart by their uid. The database opens on first use with the application context.
 */
public class UserSessionManager {

    public static final String DB_NAME = "healthu.db";

    private static UserSessionManager instance;

    private DaoMaster.DevOpenHelper openHelper;
    private DaoSession daoSession;

    public static synchronized UserSessionManager getInstance() {
        if (instance == null) {
            instance = new UserSessionManager();
        }
        return instance;
    }

    public static DaoSession getCurrentSession() {
        return getInstance().getDaoSession();
    }

    /** Opens the database with the given context, if it is not open yet. */
    public synchronized void init(Context context) {
        if (daoSession == null) {
            openHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
        }
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            init(MyApplication.getAppContext());
        }
        return daoSession;
    }

    public synchronized DaoMaster.DevOpenHelper getOpenHelper() {
        getDaoSession();
        return openHelper;
    }

    /** Forgets the entities cached by the session, so that the next account reads from the database. */
    public void reset() {
        getDaoSession().clear();
    }

    /** Removes the signed-out account's data (users, records, devices, circumferences, drinks, unclaimed readings). */
    public void logout() {
        DaoSession session = getDaoSession();
        session.getBodyFatDao().deleteAll();
        session.getUserInfoDao().deleteAll();
        session.getDeviceInfoDao().deleteAll();
        session.getBoundaryDao().deleteAll();
        session.getDrinkEntityDao().deleteAll();
        session.getWifiUnclaimDataDao().deleteAll();
        session.clear();
    }
}
