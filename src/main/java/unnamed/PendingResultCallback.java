package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Callback that receives a {@link BasePendingResult}.
 */
public interface PendingResultCallback {
    /**
     * @param pendingResult The received {@code BasePendingResult}.
     */
    void onResult(BasePendingResult<?> pendingResult);
}
