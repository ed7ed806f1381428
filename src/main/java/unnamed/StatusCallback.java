package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * Completes a task from the {@link Status} of a pending call.
 */
public final class StatusCallback implements GoogleApiClient2.ConnectionCallbacks {
    /** The completion source for the task that uses this {@code StatusCallback}. */
    public final TaskCompletionSource taskSource;

    /** Converts the result of the call for the task. */
    public final TaskResultConverters.ResultConverter resultMapper;

    /** Converts a failed status of the call for the task. */
    public final TaskResultConverters.FailureMapper errorMapper;

    /** The call whose result is read on success. */
    public final GoogleApiClient2 client;

    /**
     * Creates a new StatusCallback.
     *
     * @param client the call whose result is read
     * @param taskSource the completion source for this Task
     * @param resultMapper converts the result of the call
     * @param errorMapper converts a failed status
     */
    public StatusCallback(GoogleApiClient2 client,
                   TaskCompletionSource taskSource,
                   TaskResultConverters.ResultConverter resultMapper,
                   TaskResultConverters.FailureMapper errorMapper) {
        this.client = client;
        this.taskSource = taskSource;
        this.resultMapper = resultMapper;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void onResult(Status status) {
        if (status.v()) {
            //get result from GoogleApiClient2
            ApiResult result = client.await(0L, TimeUnit.MILLISECONDS);
            taskSource.setResult(resultMapper.convert(result));
        } else {
            taskSource.setError(errorMapper.convert(status));
        }
    }


}
