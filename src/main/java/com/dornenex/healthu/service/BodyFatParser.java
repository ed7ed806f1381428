/*
 * Runs on a worker thread to turn a weight history reply into stored body fat rows for the
 * callback's uid. It then notifies EventBus listeners with a 5005 WifiWeightTimeBean, a dialog
 * dismiss flag and a home weight init message.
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

public class BodyFatParser implements Runnable  {

    public final HttpResponse response;
    public final BodyFatCallback callback;

    public BodyFatParser(BodyFatCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // response is not null-checked here, because BodyFatCallback starts this runnable only
        // with a non-null response.
        BodyFatEntity result = MyApplication.getGson().fromJson(response
                .body().toString(), BodyFatEntity.class);

        if (result.getCode() == 200) {// 成功

            BodyFatEntity.ObjBean obj = result.getObj();
            if (obj != null) {
                List<BodyFatEntity.ObjBean.ListBean> list = obj.getList();
                // Old rows for the uid are removed only when a non-empty list replaces them.
                if (list != null && !list.isEmpty()) {
                    BodyFatService.deleteByUid(callback.uid);
                    BodyFatHelper.saveBodyFatList(list);
                }
            }
        }


        // These three posts follow every parse, including non-200 codes, so the dismiss flag is
        // always sent.
        WifiWeightTimeBean entity = new WifiWeightTimeBean();
        entity.setCode(5005);
        EventBus.getDefault().post(entity);
        EventBus.getDefault().post("FLAG_DISMISS_LOAD_DIALOG");
        EventBus.getDefault().post("EVENT_MSG_INIT_HOME_DATA_WEIGHT");
    }
}
