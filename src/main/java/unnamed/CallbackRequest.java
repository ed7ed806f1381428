/*
 * Runs an OkGo request with this class's callback events posted through runOnUiThread:
 * requestAsync stores the callback, reports onStart, prepares the raw call and then goes to the
 * network, while onSuccess and onError each end with onFinish.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

public class CallbackRequest<T> extends RequestCallbackBase<T> {

    public CallbackRequest(Request<T, ? extends Request> baseRequest) {
        super(baseRequest);
    }

    @Override
    public void onSuccess(ApiResponse2<T> t) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
                callback.onFinish();
            }
        });
    }

    @Override
    public void onError(ApiResponse2<T> t) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(t);
                callback.onFinish();
            }
        });
    }

    @Override
    public void requestAsync(CacheEntity<T> cacheEntity, RequestCallback<T> requestCallback) {
        // onSuccess and onError read this field, so requestAsync must run before either of them.
        this.callback = requestCallback;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                try {
                    CallbackRequest.this.prepareRawCall();
                } catch (Throwable throwable) {
                    ApiResponse2<T> error = ApiResponse2.error(false, rawCall, null, throwable);
                    callback.onError(error);
                    callback.onFinish();
                    return;
                }

                requestNetworkAsync();
            }
        });
    }
}
