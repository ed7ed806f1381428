package unnamed;

import android.content.Context;

import com.dornenex.android.db.bean.AlarmEntity;
import com.dornenex.android.db.dao.AlarmEntityDao;
import com.dornenex.healthu.clock.core.AlarmClockHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The weigh-in alarms: read from and written to the ALARM_ENTITY table, and kept in step with
 * the system's alarm schedule and the boot receiver that restores it.
 */
public class AlarmClockPresenter extends BasePresenter<AlarmClockView> {

    /** The alarms made on the first visit, all off: hour and minute of each. */
    public static final int[][] DEFAULT_TIMES = {{7, 0}, {12, 0}, {21, 0}};

    private static AlarmEntityDao dao() {
        return UserSessionManager.getInstance().getDaoSession().getAlarmEntityDao();
    }

    /** Puts the alarms that are on back into the system's schedule. */
    public void loadClockState(Context context) {
        for (AlarmEntity alarm : AlarmDataManager.getAlarms()) {
            AlarmClockHelper.scheduleEnabledAlarm(context, alarm);
        }
        updateBootReceiver(context);
    }

    /** The stored alarms, earliest first; the default ones are stored on the first call. */
    public void queryAllAlarmClock(Context context) {
        List<AlarmEntity> alarms = AlarmDataManager.getAlarms();
        if (alarms.isEmpty()) {
            List<AlarmEntity> defaults = new ArrayList<>();
            for (int i = 0; i < DEFAULT_TIMES.length; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_TIMES[i][0]);
                calendar.set(Calendar.MINUTE, DEFAULT_TIMES[i][1]);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The request code names the alarm's PendingIntent, job and notification, so each
                // alarm gets its own.
                defaults.add(new AlarmEntity(null, calendar.getTimeInMillis(), 0, i + 1));
            }
            dao().insertInTx(defaults);
            alarms = AlarmDataManager.getAlarms();
        }
        AlarmClockView view = getView();
        if (view != null) {
            view.queryAllAlarmClockSuccess(alarms);
        }
    }

    /** Stores the alarm's new time or state, then schedules or cancels it to match. */
    public void updateAlarm(Context context, AlarmEntity entity) {
        dao().insertOrReplace(entity);
        if (entity.getFlag() == 1) {
            AlarmClockHelper.scheduleEnabledAlarm(context, entity);
        } else {
            AlarmClockHelper.cancelAlarm(context, entity);
        }
        updateBootReceiver(context);
    }

    /** The boot receiver runs only while at least one alarm is on. */
    private static void updateBootReceiver(Context context) {
        boolean anyOn = false;
        for (AlarmEntity alarm : AlarmDataManager.getAlarms()) {
            if (alarm.getFlag() == 1) {
                anyOn = true;
                break;
            }
        }
        AlarmClockHelper.setBootReceiverEnabled(context, anyOn);
    }
}
