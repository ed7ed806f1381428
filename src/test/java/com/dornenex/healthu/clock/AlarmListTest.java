/*
 * Opens AlarmClockActivity under Robolectric and checks the alarm list it builds. The first test
 * expects as many rows as AlarmClockPresenter.DEFAULT_TIMES holds, and checks that the adapter,
 * the laid-out RecyclerView children and each row's time text all agree with that count. The
 * second test stores one alarm dated the day before and checks that switching it on schedules it
 * for today.
 */
package com.dornenex.healthu.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.AlarmEntity;
import com.dornenex.healthu.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlarmClockPresenter;
import unnamed.UserSessionManager;

/** Weigh-in reminders: the screen shows every stored alarm as its own row, each with its time. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    @Test
    public void everyAlarmRowIsOnScreen() {
        AlarmClockActivity activity = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.alarm_clock_id_content);
        int alarms = AlarmClockPresenter.DEFAULT_TIMES.length;
        assertEquals(alarms, activity.mAdapter.getData().size());
        // getChildCount counts only the rows that were laid out, so every alarm must fit in the
        // list's height, and the loop also checks each row's bottom edge.
        assertEquals(alarms, list.getChildCount());
        for (int i = 0; i < alarms; i++) {
            View row = list.getChildAt(i);
            assertTrue("row " + i + " ends below the list", row.getBottom() <= list.getHeight());
            TextView time = row.findViewById(R.id.alarm_clock_item_id_time);
            assertTrue(time.getText().length() > 0);
        }
    }

    @Test
    public void anAlarmSetOnAnEarlierDaySwitchedOnRingsLaterToday() {
        Calendar later = Calendar.getInstance();
        // Two minutes ahead with seconds set to zero: a current time of 08:15:40 gives 08:17:00
        // today, and one day back gives 08:17:00 yesterday as the stored time.
        later.add(Calendar.MINUTE, 2);
        later.set(Calendar.SECOND, 0);
        Calendar stored = (Calendar) later.clone();
        stored.add(Calendar.DAY_OF_YEAR, -1);
        UserSessionManager.getInstance().getDaoSession().getAlarmEntityDao()
                .insert(new AlarmEntity(null, stored.getTimeInMillis(), 0, 1));
        AlarmClockActivity activity = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.alarm_clock_id_content);
        list.getChildAt(0).findViewById(R.id.alarm_clock_item_id_switch).performClick();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // The scheduled trigger must equal the stored clock time moved to today, not the past
        // instant the alarm was saved with.
        assertEquals(later.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }
}
