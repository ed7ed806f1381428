package unnamed;

public class StringResultParser implements ResponseCallback<String> {

    @Override
    public String parse(HttpResponse2 response) throws Throwable {
        HttpResponseBody body = response.body();
        // A response with no body parses to null, not to an empty string.
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
