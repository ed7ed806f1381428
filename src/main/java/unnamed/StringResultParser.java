/*
 * Reads an OkHttp Response's whole body into a String, or returns null when there is no body;
 * string() also closes the body.
 */
package unnamed;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringResultParser implements ResponseCallback<String> {

    @Override
    public String parse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
