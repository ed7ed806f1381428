package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

/**
 * Callback of a request whose reply is text (the server's JSON): the body reaches onSuccess as a
 * String. Subclasses override the steps they need; onError prints the failure.
 */
public abstract class HttpCallback2 implements RequestCallback<String> {

    private final StringResultParser parser = new StringResultParser();

    @Override
    public String parse(Response response) throws Throwable {
        return parser.parse(response);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
    }

    @Override
    public void onError(HttpResponse<String> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCacheSuccess(HttpResponse<String> response) {
    }

    @Override
    public void onFinish() {
    }
}
