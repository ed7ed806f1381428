package unnamed;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Starts the app's HTTP requests (OkGo). The requests are raw, so any callback type fits
 * execute().
 */
@SuppressWarnings("rawtypes")
public final class RequestFactory {

    private RequestFactory() {
    }

    public static PostRequest post(String url) {
        return new PostRequest<>(ConfigConstants.resolve(url));
    }

    public static GetRequest get(String url) {
        return new GetRequest<>(ConfigConstants.resolve(url));
    }
}
