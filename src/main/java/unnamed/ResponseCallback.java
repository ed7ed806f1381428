package unnamed;

import okhttp3.Response;

/**
 * Turns the raw HTTP reply into the value a request's callback receives.
 */
public interface ResponseCallback<T> {

    T parse(Response response) throws Throwable;
}
