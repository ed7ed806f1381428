/*
 * Runs a request's callback sequence through post. execute stores the callback, then the posted
 * task calls onStart, prepares the request, and either reports a cached entry or goes to the
 * network. Results that arrive later through onSuccess and onError are posted as well. Each result
 * is followed by onFinish on the same task.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

public class RequestCallbackRunner<T> extends RequestCallbackBase<T> {

    public RequestCallbackRunner(Request<T, ? extends Request> request) {
        super(request);

    }

    @Override
    public void onSuccess(final HttpResponse<T> result) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
                callback.onFinish();
            }
        });
    }

    @Override
    public void onError(final HttpResponse<T> result) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
                callback.onFinish();
            }
        });
    }

    @Override
    public void execute(final CacheEntity<T> cacheEntity, final RequestCallback<T> callback) {
        // This is set before posting, because the posted task and any later onSuccess or onError
        // read this field.
        this.callback = callback;
        post(new Runnable() {
            @Override
            public void run() {
                RequestCallbackRunner.this.callback.onStart(request);
                try {
                    prepareRequest();
                } catch (Throwable throwable) {
                    // A throw from prepareRequest ends the task here. onError gets the Throwable,
                    // onFinish follows, and no cache or network step runs.
                    HttpResponse<T> response = HttpResponse.error(false, rawResponse, null, throwable);
                    RequestCallbackRunner.this.callback.onError(response);
                    RequestCallbackRunner.this.callback.onFinish();
                    return;
                }

                // A cached entry is reported as the result, and the network is not contacted.
                if (cacheEntity != null) {
                    HttpResponse<T> response = HttpResponse.success(true, cacheEntity.getData(), rawResponse, null);
                    RequestCallbackRunner.this.callback.onCacheSuccess(response);
                    RequestCallbackRunner.this.callback.onFinish();
                } else {
                    requestFromNetwork();
                }
            }
        });
    }
}
