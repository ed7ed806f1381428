/*
 * Handles the reply to a baby's weight history request. A success is parsed on a new thread by
 * BabyFatParser, and an error still posts the baby fat update flag, so listeners hear about the
 * request either way.
 */
package com.dornenex.healthu.service;

import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;

public class BabyFatCallback extends HttpCallback2 {

    public final String uid;

    public BabyFatCallback(SQLite4Service that, String uidBaby) {
        this.uid = uidBaby;
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {

        new Thread(new BabyFatParser(this, response)).start();

    }

    @Override
    public void onError(HttpResponse<String> response) {
        super.onError(response);
        EventBus.getDefault().post("FLAG_UPDATE_BABY_FAT");
    }
}
