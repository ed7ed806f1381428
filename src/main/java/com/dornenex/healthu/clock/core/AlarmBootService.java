/*
 * Background service that registers every enabled alarm with AlarmManager again and enables the
 * boot receiver. startService is the entry point used by AlarmBootReceiver; it does nothing for a
 * null context or an empty alarm list. The static isRunning flag is set in onCreate and cleared in
 * onDestroy, and it keeps startService from starting the service again while one instance exists.
 * On Android O and later the service is started in the foreground, so onCreate has to call
 * startForeground through showForegroundNotification. Each start command then reads all alarms and
 * schedules them.
 */
package com.dornenex.healthu.clock.core;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dornenex.android.db.bean.AlarmEntity;
import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.activity.SplashActivity;

import java.util.List;

import unnamed.AlarmDataManager;

public class AlarmBootService extends Service {
    /**
     * Static and shared by every caller in the process; it starts false in a new process and is
     * false again after onDestroy.
     */
    public static boolean isRunning = false;
    public NotificationManager notificationManager;

    public AlarmBootService() {
    }

    public static void startService(Context context){
        if (context == null){
            return;
        }
        List<AlarmEntity> alarms = AlarmDataManager.getAlarms();
        if (alarms.isEmpty()){
            return;
        }
        Intent intent = new Intent(context,AlarmBootService.class);
        try {
            // Errors from starting the service are printed, and the call returns normally.
            if (!isRunning){
                // From O on, a service started in the background must become a foreground service,
                // which is why startForegroundService is used there and showForegroundNotification
                // follows in onCreate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    context.startForegroundService(intent);
                }else {
                    context.startService(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public final void showForegroundNotification(){
        // Below O nothing is posted, matching the plain startService path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent(this, SplashActivity.class);
                int flag;
                // From S on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
                // used there and FLAG_UPDATE_CURRENT before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_IMMUTABLE;
                } else {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flag);

                Notification.Builder builder = new Notification.Builder(getApplicationContext())
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(getApplicationInfo().icon)
                        .setContentTitle(getResources().getString(R.string.my_app_name))
                        .setWhen(System.currentTimeMillis());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "1";
                    String channelName = "1";
                    // The channel uses minimum importance, no lights and no badge, and is hidden
                    // on the lock screen, keeping the notification unobtrusive.
                    int importance = NotificationManager.IMPORTANCE_MIN;
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                    notificationChannel.enableLights(false);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                    builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                }
                Notification notification = builder.build();
                notification.defaults = Notification.DEFAULT_SOUND;
                // Promotion has to happen soon after startForegroundService, or the platform
                // reports an error; id 1 is also the id cancelled below.
                startForeground(1, notification);
                // the foreground notification is removed right after the service is promoted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (notificationManager != null) {
                        notificationManager.cancel(1);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
        // Set after the notification step, so isRunning becomes true even when that step failed
        // and was only printed.
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<AlarmEntity> alarms = AlarmDataManager.getAlarms();
        if (alarms != null && !alarms.isEmpty()){
            for (AlarmEntity alarm : alarms) {
                // Every alarm is passed in; scheduleEnabledAlarm skips any whose flag isn't 1.
                AlarmClockHelper.scheduleEnabledAlarm(this,alarm);
            }
            // Enabled whenever the list is non-empty, even if no alarm in it is switched on.
            AlarmClockHelper.setBootReceiverEnabled(this,true);
        }
        // Nothing here stops the service, so isRunning stays true after the alarms are scheduled.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported; the service is used only through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRunning) {
            isRunning = false;
        }
    }

}
