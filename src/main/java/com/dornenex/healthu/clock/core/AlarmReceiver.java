/*
 * Handles each alarm broadcast by vibrating, playing a sound on the main thread and posting a
 * notification that opens SplashActivity. When the intent carries the ClockVo bundle written by
 * AlarmClockHelper.createPendingIntent, the next day's alarm is booked first. In that case the
 * notification id is the alarm's request code, so each alarm keeps its own notification. Without
 * that bundle the same alerts run but no further alarm is booked, and the notification always uses
 * id 0, replacing the previous one.
 */
package com.dornenex.healthu.clock.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.activity.SplashActivity;

import unnamed.SoundPlayer;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Used both as the intent extra name and as the key inside that bundle.
     */
    public static String CLOCK_EXTRA_KEY = "EXTRA_CLOCK";
    /**
     * Bound to the main looper, so posted work runs on the main thread after onReceive returns.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent _intent) {
        AlarmClockHelper.ClockVo vo;
        // A null bundle means the intent wasn't built by createPendingIntent; this branch alerts
        // once without rescheduling.
        Bundle bundle = _intent.getBundleExtra(CLOCK_EXTRA_KEY);
        if (bundle == null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // With amplitude control, the waveform alternates silent and full-strength
                // segments lasting 1,900 ms in total, and -1 means no repeat; otherwise a plain
                // 3,000 ms vibration is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && vibrator.hasAmplitudeControl()) {
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 400, 200, 1000, 0, 150, 0, 150},
                            new int[]{0, 255, 0, 255, 0, 255, 0, 255}, -1));
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(3000, 1));
                } else {
                    vibrator.vibrate(3000);
                }
            }
            // Clears anything still queued on this receiver's handler, so only one sound load is
            // pending.
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> SoundPlayer.getInstance(context).loadSound(R.raw.lockdata));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            // A fixed channel id, so the lookup below finds the channel once it has been created.
            String channelId = "clock_alarm";
            String channelName = context.getString(R.string.unitClock);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
                if (mChannel == null) {
                    // Created only when the id isn't registered yet; either way, the settings
                    // below are applied before createNotificationChannel.
                    mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                }
                mChannel.setDescription("");
                mChannel.setBypassDnd(true);
                mChannel.setShowBadge(true);
                mChannel.setShowBadge(true);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);
            }
            Intent intent1 = new Intent(context, SplashActivity.class);
            PendingIntent mPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Both branches use request code 0, so every alarm notification's tap intent is
                // the same PendingIntent.
                mPendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
            }else {
                mPendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // setAutoCancel(false) keeps the notification after it is tapped. Adding DEFAULT_SOUND
            // and DEFAULT_VIBRATE equals OR-ing them, because they are separate bits.
            notificationManager.notify(0, new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setAutoCancel(false)
                    .setTicker("")
                    .setContentTitle(channelName)
                    .setContentText(context.getString(R.string.unit_convert_weight_hint))
                    .setContentIntent(mPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND + NotificationCompat.DEFAULT_VIBRATE)
                    .build());
        } else {
            // The bundle holds the ClockVo under the same key the intent uses; a missing value
            // ends the broadcast with no alert.
            vo = (AlarmClockHelper.ClockVo)bundle.getSerializable(CLOCK_EXTRA_KEY);
            if (vo == null) return;
            String tip = "vo ： " + vo.toString();
            // schedule the next day's alarm before notifying
            AlarmClockHelper.scheduleAlarm(context,vo);

            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && vibrator.hasAmplitudeControl()) {
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 400, 200, 1000, 0, 150, 0, 150},
                            new int[]{0, 255, 0, 255, 0, 255, 0, 255}, -1));
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(3000, 1));
                } else {
                    vibrator.vibrate(3000);
                }
            }

            handler.removeCallbacksAndMessages(null);
            handler.post(() -> SoundPlayer.getInstance(context).loadSound(R.raw.lockdata));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            // A fixed channel id, so every firing reuses the same channel.
            String channelId = "clock_alarm";
            String channelName = context.getString(R.string.unitClock);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
                if (mChannel == null) {
                    mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                }
                mChannel.setDescription("");
                mChannel.setBypassDnd(true);
                mChannel.setShowBadge(true);
                mChannel.setShowBadge(true);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);
            }
            Intent intent1 = new Intent(context, SplashActivity.class);
            PendingIntent mPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mPendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
            }else {
                mPendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification build = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setAutoCancel(false)
                    .setTicker("")
                    .setContentTitle(channelName)
                    .setContentText(context.getString(R.string.unit_convert_weight_hint))
                    .setContentIntent(mPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND + NotificationCompat.DEFAULT_VIBRATE)
                    .build();
            // Using the request code as the id gives each alarm its own notification; a later
            // firing of the same alarm replaces its earlier one.
            notificationManager.notify(vo.getRequestCode(), build);
        }
    }

}
