/*
 * Extends ResponseCallback with per-request hooks typed by the body type T, receiving OkGo's
 * Request before sending, its Progress during transfer, and HttpResponse wrappers for success,
 * error and cached results.
 */
package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

public interface RequestCallback<T> extends ResponseCallback<T> {

    /**
     * 请求网络开始前
     */
    void onStart(Request<T, ? extends Request> request);

    /**
     * 进度回调
     * @param progress
     */
    void onProgress(Progress progress);

    /**
     * 请求成功回调
     * @param data
     */
    void onSuccess(HttpResponse<T> data);

    /**
     * 请求失败回调
     */
    void onError(HttpResponse<T> response);

    /**
     * 请求缓存成功回调
     */
    void onCacheSuccess(HttpResponse<T> response);

    /**
     * 请求结束，无论成功或失败
     */
    void onFinish();

}
