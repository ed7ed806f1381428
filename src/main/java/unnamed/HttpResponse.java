package unnamed;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The reply of a request sent through RequestFactory: the body parsed by the request's callback,
 * or the failure, with the HTTP status of the raw reply when there was one.
 */
public final class HttpResponse<T> {

    private T body;
    private Throwable exception;
    private boolean isFromCache;
    private Call rawCall;
    private Response rawResponse;

    public static <T> HttpResponse<T> success(boolean isFromCache, T body, Call rawCall, Response rawResponse) {
        HttpResponse<T> response = new HttpResponse<>();
        response.isFromCache = isFromCache;
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> HttpResponse<T> error(boolean isFromCache, Call rawCall, Response rawResponse, Throwable exception) {
        HttpResponse<T> response = new HttpResponse<>();
        response.isFromCache = isFromCache;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.exception = exception;
        return response;
    }

    /** The HTTP status, or -1 when no reply came. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    /** The raw HTTP reply, null when none came. */
    public Response raw() {
        return rawResponse;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** True when the request ended without a failure. */
    public boolean isSuccessful() {
        return exception == null;
    }
}
