/*
 * Completion listener bound to one holder and one BasePendingResult. On completion it removes that
 * result from the holder's pending results, whatever the Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover
    implements PendingResultBase.CompletionListener
{

    public final PendingResultsHolder holder;
    public final BasePendingResult result;

    public PendingResultRemover(PendingResultsHolder pendingResultsHolder, BasePendingResult basePendingResult)
    {
        holder = pendingResultsHolder;
        result = basePendingResult;
    }

    @Override
    public final void onResult(Status status)
    {
        PendingResultsHolder.getPendingResults(holder).remove(result);
    }
}
