/*
 * Adapts a ConnectionFailureHandler to ServiceClient.ConnectionFailedCallback by passing each
 * failure result, unchanged, to the handler given at construction.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import unnamed.ServiceClient.ConnectionFailedCallback;

public final class ConnectionFailureAdapter implements ConnectionFailedCallback {

    /**
     * This is not null-checked, so a null handler throws on the first failure.
     */
    public final ConnectionFailureHandler delegate;

    public ConnectionFailureAdapter(ConnectionFailureHandler connectionHandler) {
        this.delegate = connectionHandler;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        this.delegate.onConnectionFailed(connectionResult);
    }
}
