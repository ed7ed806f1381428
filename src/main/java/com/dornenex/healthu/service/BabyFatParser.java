/*
 * Runs on its own thread to decode a weight history reply with the app's Gson. When the code is
 * 200 and the list is non-empty, it replaces the stored body fat rows for the callback's uid. It
 * then posts a WifiWeightTimeBean with code 5005 and the baby fat update flag on EventBus.
 */
package com.dornenex.healthu.service;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.BodyFatEntity;
import com.dornenex.healthu.entity.WifiWeightTimeBean;

import java.util.List;

import unnamed.BodyFatHelper;
import unnamed.BodyFatService;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpResponse;

public class BabyFatParser implements Runnable {

    public final HttpResponse response;
    public final BabyFatCallback callback;

    public BabyFatParser(BabyFatCallback lauchr, HttpResponse response) {
        this.callback = lauchr;
        this.response = response;
    }

    @Override
    public void run() {
        // A null response posts no events at all.
        if (response != null) {
            BodyFatEntity result = MyApplication.getGson()
                    .fromJson(response.body().toString(),
                            BodyFatEntity.class);

            if (result.getCode() == 200) { // 成功

                BodyFatEntity.ObjBean obj = result.getObj();
                if (obj != null) {
                    List<BodyFatEntity.ObjBean.ListBean> list = obj.getList();
                    // Rows for the uid are deleted only when replacements exist, so an empty list
                    // leaves stored data untouched.
                    if (list != null && !list.isEmpty()) {
                        BodyFatService.deleteByUid(callback.uid);
                        BodyFatHelper.saveBodyFatList(list);
                    }
                }
            }

            // Both events are posted whether or not any data was saved.
            WifiWeightTimeBean entity = new WifiWeightTimeBean();
            entity.setCode(5005);
            EventBus.getDefault().post(entity);
            EventBus.getDefault().post("FLAG_UPDATE_BABY_FAT");
        }
    }


}
