/*
 * Handles the reply to a weight history request for one uid. A non-null success is parsed on a new
 * thread by BodyFatParser, and an error posts the flag that dismisses the loading dialog.
 */
package com.dornenex.healthu.service;

import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;

public class BodyFatCallback extends HttpCallback2 {

    public final String uid;

    public BodyFatCallback(SQLite3Service that, String uid) {
        this.uid = uid;
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        if (response != null) {
            new Thread(new BodyFatParser(this, response)).start();
        }
    }

    @Override
    public void onError(HttpResponse<String> response) {
        super.onError(response);
        EventBus.getDefault().post("FLAG_DISMISS_LOAD_DIALOG");
    }
}
