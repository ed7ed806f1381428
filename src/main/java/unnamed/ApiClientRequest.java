/*
 * Base for API requests that binds each call to the ClientKeys.API key and the given client.
 */
package unnamed;

public abstract class ApiClientRequest<R extends ApiResult> extends ApiCall<R, ServiceClient> {

    public ApiClientRequest(ApiClient apiClient) {
            super(ClientKeys.API, apiClient);
    }
}
