package com.dornenex.healthu.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import unnamed.ApiUrls;
import unnamed.ConfigConstants;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.RequestFactory;

/**
 * Settles at start which server the app talks to: asks the server's dynamic config and takes the
 * base URL it names.
 */
public final class LfApiExtends {

    private LfApiExtends() {
    }

    public interface FinishCallback {
        void onComplete();
    }

    /**
     * With waitForReply, callback runs (on the main looper) once the config is applied or the
     * request has failed, so the caller goes on with the settled server; otherwise it runs at
     * once and the config applies when it comes. On failure the base URL stays as it is.
     */
    public static void requestDynamicConfig(Context context, boolean waitForReply, final FinishCallback callback) {
        final FinishCallback onReply = waitForReply ? callback : null;
        RequestFactory.get(ApiUrls.buildUrl(ApiUrls.DYNAMIC_CONFIG))
                .tag(context)
                .params("platform", "android")
                .execute(new HttpCallback2() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        JSONObject reply = JSON.parseObject(response.body());
                        if (reply != null && reply.getIntValue("code") == 200) {
                            JSONObject config = reply.getJSONObject("obj");
                            String baseUrl = config == null ? null : config.getString("baseUrl");
                            if (!TextUtils.isEmpty(baseUrl)) {
                                ConfigConstants.setBaseUrl(baseUrl);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (onReply != null) {
                            onReply.onComplete();
                        }
                    }
                });
        if (!waitForReply && callback != null) {
            callback.onComplete();
        }
    }
}
