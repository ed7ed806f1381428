/*
 * Static helpers that tie AlarmEntity records to AlarmManager broadcasts for AlarmReceiver. Each
 * alarm is identified by its request code, which serves as the PendingIntent request code and the
 * JobScheduler job id, and in AlarmReceiver as the notification id. scheduleEnabledAlarm turns a
 * stored timestamp into the next firing time and calls scheduleAlarm, which builds the broadcast
 * through createPendingIntent. That intent carries a ClockVo for the following day, so each firing
 * lets AlarmReceiver book the next one. cancelAlarm removes a booking by rebuilding a
 * PendingIntent with the same request code.
 */
package com.dornenex.healthu.clock.core;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dornenex.android.db.bean.AlarmEntity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmClockHelper {

    public static void cancelAlarm(Context context,AlarmEntity entity){
        // Returns without cancelling while the entity's flag is 1, so the cancel runs only for an
        // alarm whose flag is already something other than on.
        if (entity.getFlag() == 1){
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        // PendingIntent matching ignores extras, so an intent with only the same target and
        // request code matches the one made by createPendingIntent.
        Intent intent = new Intent(context,AlarmReceiver.class);
        PendingIntent pendingIntent;
        int requestCode = entity.getRequestCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent  = PendingIntent.getBroadcast(context,requestCode,intent,
                    PendingIntent.FLAG_IMMUTABLE);
        }else{
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and the
            // AlarmManager cancel is then skipped.
            pendingIntent  = PendingIntent.getBroadcast(context,requestCode,intent,
                    PendingIntent.FLAG_NO_CREATE);
        }
        if (pendingIntent != null){
            alarmManager.cancel(pendingIntent);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                // The request code doubles as a job id, so any job scheduled under that id is
                // cancelled too.
                scheduler.cancel(requestCode);
            }
        }
    }

    public static void cancelAllNotifications(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        notificationManager.cancelAll();
    }

    @SuppressLint("WrongConstant")
    public static PendingIntent createPendingIntent(Context context, Calendar calendar, int requestCode){

        Intent intent = new Intent(context,AlarmReceiver.class);
        // the extra carries the next day's time so the receiver can reschedule
        Calendar nextDay = GregorianCalendar.getInstance();
        // Adds a fixed 86,400,000 ms rather than a calendar day; an alarm at 07:30 carries 07:30
        // of the following day.
        nextDay.setTimeInMillis(calendar.getTimeInMillis() + (24 * 60 * 60 * 1000));
        Bundle bundle = new Bundle();
        // ClockVo is Serializable, which lets it travel inside the Bundle and be read back with
        // getSerializable.
        bundle.putSerializable(AlarmReceiver.CLOCK_EXTRA_KEY,new ClockVo(nextDay,requestCode));
        intent.putExtra(AlarmReceiver.CLOCK_EXTRA_KEY,bundle);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, so rescheduling an alarm always carries its newest next-day time.
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    public static void scheduleAlarm(Context mContext, ClockVo vo) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        Calendar calendar = vo.getCalendar();
        int requestCode = vo.getRequestCode();
        PendingIntent pendingIntent = createPendingIntent(mContext,calendar,requestCode);
        // Below KitKat, set is already exact; from KitKat setExact is needed for exact delivery,
        // and from M setExactAndAllowWhileIdle also fires during Doze. RTC_WAKEUP reads the time
        // as wall-clock milliseconds and wakes the device.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            alarmManager.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pendingIntent);
        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pendingIntent);
        }else{
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pendingIntent);
        }
    }

    public static void setBootReceiverEnabled(Context context, boolean enabled) {
        PackageManager pm = context.getPackageManager();
        ComponentName bootReceiver = new ComponentName(context, AlarmBootReceiver.class);

        if (enabled) {
            // DONT_KILL_APP keeps the app's process running while the component state changes.
            pm.setComponentEnabledSetting(
                    bootReceiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
        } else {
            pm.setComponentEnabledSetting(
                    bootReceiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
        }
    }

    /**
     * Only schedules an alarm whose flag is 1. A past time moves to today, or to tomorrow if that
     * has passed, with the same hour and minute and seconds set to 0. For example, 07:30:45 stored two days ago, checked now at
     * 10:00, becomes tomorrow at 07:30:00. Milliseconds are left unchanged.
     */
    public static void scheduleEnabledAlarm(Context context, AlarmEntity entity) {
        if (entity.getFlag() != 1) {
            return;
        }
        long timeStamp = entity.getTimeStamp();
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        Calendar now = GregorianCalendar.getInstance();
        // A future timestamp is used unchanged, whatever date it falls on.
        if (timeStamp < now.getTimeInMillis()) {
            calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
            // Hour and minute stay as stored; only the date is replaced.
            calendar.set(Calendar.SECOND, 0);
            if (calendar.getTimeInMillis() < now.getTimeInMillis()) {
                // One calendar day is added, so the hour and minute are kept.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        scheduleAlarm(context, new ClockVo(calendar, entity.getRequestCode()));
    }

    /**
     * Pairs a firing time with its request code; AlarmReceiver receives it as the intent extra and
     * passes it back to scheduleAlarm.
     */
    public static class ClockVo implements Serializable {
        public Calendar calendar;
        public int requestCode;
        public ClockVo(Calendar calendar,int requestCode){
            this.calendar = calendar;
            this.requestCode = requestCode;
        }
        public Calendar getCalendar() {
            return calendar;
        }
        public int getRequestCode(){
            return requestCode;
        }
        @Override
        public String toString() {
            return "ClockVo{" +
                    "calendar=" + calendar +
                    ", requestCode=" + requestCode +
                    '}';
        }
    }
}
