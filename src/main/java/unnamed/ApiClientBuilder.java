/*
 * Creates the client for an Api: each buildClient call returns a new ApiClientImpl from the given
 * context, looper, settings and callbacks, ignoring options and passing null last.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ApiClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    return new ApiClientImpl(context, looper, clientSettings, connectionCallbacks, connectionFailedListener, null);
  }
}
