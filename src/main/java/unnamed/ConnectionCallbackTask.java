/*
 * Runnable that applies a connection result to the ClientCallbacks owner it was created with. It
 * looks up the owner's pending TaskRequest in the ConnectionManager by API key and does nothing if
 * none is registered. On success it marks the owner connected. It then either requests the remote
 * service through the owner, when sign-in is required, or asks the client directly with its
 * scopes. Failures, including a SecurityException from that direct call, are passed to the
 * request's onConnectionFailed.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbackTask implements Runnable {
    public final ConnectionResult connectionResult;
    public final ConnectionManager.ClientCallbacks owner;

    public ConnectionCallbackTask(ConnectionManager.ClientCallbacks owner, ConnectionResult connectionResult) {
        this.owner = owner;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void run() {
        ConnectionManager.TaskRequest taskRequest = (ConnectionManager.TaskRequest) ConnectionManager.getRequestsByKey(this.owner.connectionManager).get(ConnectionManager.ClientCallbacks.getApiKey(this.owner));
        if (taskRequest == null) {
        } else {
            if (this.connectionResult.isSuccess()) {
                ConnectionManager.ClientCallbacks.setConnected(this.owner, true);
                if (ConnectionManager.ClientCallbacks.getClient(this.owner).requiresSignIn()) {
                    ConnectionManager.ClientCallbacks.requestRemoteService(this.owner);
                } else {
                    try {
                        ConnectionManager.ClientCallbacks.getClient(this.owner).getRemoteService(null, ConnectionManager.ClientCallbacks.getClient(this.owner).getScopes());
                    } catch (SecurityException e) {
                        // 10: DEVELOPER_ERROR
                        taskRequest.onConnectionFailed(new ConnectionResult(10));
                    }
                }
            } else {
                taskRequest.onConnectionFailed(this.connectionResult);
            }
        }
    }
}
