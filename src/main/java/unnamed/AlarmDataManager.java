/*
 * Returns all weigh-in alarms from the current session's ALARM_ENTITY table, sorted by TimeStamp
 * ascending; the session is looked up anew on each call.
 */
package unnamed;

import com.dornenex.android.db.bean.AlarmEntity;
import com.dornenex.android.db.dao.AlarmEntityDao;

import java.util.List;

/** The ALARM_ENTITY table: the weigh-in alarms, earliest first. */
public class AlarmDataManager {

    public static List<AlarmEntity> getAlarms() {
        return UserSessionManager.getInstance().getDaoSession().getAlarmEntityDao()
                .queryBuilder().orderAsc(AlarmEntityDao.Properties.TimeStamp).list();
    }
}
