package unnamed;

import com.dornenex.android.db.bean.WifiUnclaimData;
import com.dornenex.android.db.dao.WifiUnclaimDataDao;

import java.util.List;

/**
 * The WIFI_UNCLAIM_DATA table: the Wi-Fi-scale readings fetched from the server and not yet
 * claimed or ignored, one row per claimKey.
 */
public class UnusualDataCache {

    private static WifiUnclaimDataDao dao() {
        return UserSessionManager.getInstance().getDaoSession().getWifiUnclaimDataDao();
    }

    private static List<WifiUnclaimData> byClaimKey(String claimKey) {
        return dao().queryBuilder().where(WifiUnclaimDataDao.Properties.ClaimKey.eq(claimKey)).list();
    }

    public static boolean contains(WifiUnclaimData data) {
        return data.getClaimKey() != null && !byClaimKey(data.getClaimKey()).isEmpty();
    }

    public static void insert(WifiUnclaimData data) {
        if (!contains(data)) {
            dao().insert(data);
        }
    }

    public static void delete(WifiUnclaimData data) {
        if (data.getClaimKey() != null) {
            dao().deleteInTx(byClaimKey(data.getClaimKey()));
        }
    }

    public static List<WifiUnclaimData> queryAll() {
        return dao().queryBuilder().orderDesc(WifiUnclaimDataDao.Properties.Timestamp).list();
    }

    /** The infoId of the stored reading with this claimKey, or null. */
    public static String getInfoIdByClaimKey(String claimKey) {
        List<WifiUnclaimData> list = claimKey == null ? null : byClaimKey(claimKey);
        return list == null || list.isEmpty() ? null : list.get(0).getInfoId();
    }

    public static void clear() {
        dao().deleteAll();
    }
}
