/*
 * Starts AlarmBootService when it receives a broadcast and at least one alarm is stored; with none
 * stored it does nothing.
 */
package com.dornenex.healthu.clock.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornenex.android.db.bean.AlarmEntity;

import java.util.List;

import unnamed.AlarmDataManager;

public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            List<AlarmEntity> alarms = AlarmDataManager.getAlarms();
            if (alarms.isEmpty()){
                return;
            }
            if (intent != null) {
                String tag = "AlarmBootReceiver " + intent.getAction();
            }
            AlarmBootService.startService(context);
        }catch (Exception e){
            // Any failure, including one while reading the alarms, is rethrown unchecked instead
            // of being swallowed.
            throw new RuntimeException(e);
        }
    }
}
