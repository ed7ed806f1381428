/*
 * IntentService that, on each start intent, sends one weight history request for the baby uid
 * stored in UserPrefs and leaves the reply to BabyFatCallback. A null or empty uid sends nothing.
 */
package com.dornenex.healthu.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import unnamed.ServerApi;
import unnamed.UserPrefs;

public class SQLite4Service extends IntentService {

    public UserPrefs dbService;

    public SQLite4Service() {
        super("SQLite4Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dbService = UserPrefs.instanceFor(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void fetchBabyFatData() {
        String uid = dbService.getUidBaby();

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        ServerApi.getInstance().getAllWeightHistory(uid, this, new BabyFatCallback(this, uid));
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        try {
            // Only failures raised while sending are caught; the reply is handled later by the
            // callback.
            fetchBabyFatData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
