// Stand-in for OkGo's Request (com.lzy.okgo.request.base, not served): builds an OkHttp request from the url, headers and params, runs it on OkHttp's threads and hands the result to the callback on the Android main looper.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import unnamed.HttpResponse;
import unnamed.RequestCallback;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Recorded only: with CacheMode.DEFAULT the library keeps no cache of its own either. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R params(Map<String, String> params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        this.params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /** The OkHttp request this request stands for. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(Headers.of(headers));
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /**
     * Sends the request. As with the library: onStart first; an I/O failure, a 404 or 5xx status,
     * or a body the callback cannot parse ends in onError; any other reply, parsed by the
     * callback, in onSuccess (whatever its status, which code() tells); onFinish last. All run on
     * the main looper.
     */
    public void execute(final RequestCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Throwable e) {
            deliver(callback, HttpResponse.<T>error(false, null, null, e), false);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, HttpResponse.<T>error(false, call, null, e), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        deliver(callback, HttpResponse.<T>error(false, call, response,
                                new IOException("HTTP " + code + " " + response.message())), false);
                        return;
                    }
                    T body = callback.parse(response);
                    deliver(callback, HttpResponse.success(false, body, call, response), true);
                } catch (Throwable e) {
                    deliver(callback, HttpResponse.<T>error(false, call, response, e), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final RequestCallback<T> callback, final HttpResponse<T> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
