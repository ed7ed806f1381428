/*
 * Adapts a pending API call to the task interface: runTask executes the call against the client
 * held by the task request, and each failure path, whether a reported Status or a
 * RuntimeException, ends in the call's setFailure; deliverTo hands the call and success flag to
 * the results holder.
 */
package unnamed;

import android.os.DeadObjectException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public final class ApiCallNotifier<A extends ApiCall<? extends ApiResult, Api.ApiOptions>> extends BaseApiTask {
    private final A pendingCallback;

    public ApiCallNotifier(int type, A pendingCallback) {
        super(type);
        this.pendingCallback = pendingCallback;
    }

    @Override
    public final void reportStatus(@NonNull Status status) {
        this.pendingCallback.setFailure(status);
    }

    @Override
    public final void deliverTo(@NonNull PendingResultsHolder holder, boolean success) {
        holder.deliver(this.pendingCallback, success);
    }

    @Override
    public final void reportException(@NonNull RuntimeException runtimeException) {
        String simpleName = runtimeException.getClass().getSimpleName();
        String localizedMessage = runtimeException.getLocalizedMessage();
        // Exceptions become status code 10 with the message "SimpleName: message", e.g. an
        // IllegalStateException with message "x" gives "IllegalStateException: x".
        Status status = new Status(10, simpleName + ": " + localizedMessage);
        this.pendingCallback.setFailure(status);
    }

    @Override
    public final void runTask(ConnectionManager.TaskRequest<?> taskRequest) throws DeadObjectException {
        // Only RuntimeException is turned into a failure status; DeadObjectException propagates to
        // the caller.
        try {
            this.pendingCallback.execute(taskRequest.getClient());
        } catch (RuntimeException e) {
            reportException(e);
        }
    }
}
