package unnamed;

import com.google.gson.Gson;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of a request whose JSON reply is read into T, the type argument a subclass gives
 * (new GenericCallback<SomeBean>() { ... }). Subclasses override the steps they need.
 */
public abstract class GenericCallback<T> implements RequestCallback<T> {

    @Override
    public T parse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(body.string(), type);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onError(HttpResponse<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCacheSuccess(HttpResponse<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
