/*
 * Records one ConnectionResult and message per ApiKey and counts remaining down, which the caller
 * must preset to the number of calls expected. When it reaches zero, callback gets an
 * AvailabilityException over all results through b if any v() returned false, and otherwise the
 * message map through c.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Map;
import java.util.Set;

public final class AvailabilityResultCollector
{

    public TaskCompletionSource<Map<ApiKey<?>, String>> callback;
    public int remaining;
    public boolean hasError;
    public ArrayMap<ApiKey<?>, String> messages;
    public ArrayMap<ApiKey<?>, ConnectionResult> results;

    public final void setResult(ApiKey<?> apiKey, ConnectionResult connectionResult, @Nullable String s)
    {
        results.put(apiKey, connectionResult);
        messages.put(apiKey, s);
        // Every call decrements, even for a repeated key, which only overwrites its map entries;
        // finishing happens only on the step to exactly zero.
        remaining--;
        if(!connectionResult.v())
        {
            hasError = true;
        }
        if(remaining == 0)
        {
            if(hasError)
            {
                AvailabilityException availabilityexception = new AvailabilityException(results);
                callback.b(availabilityexception);
                return;
            }
            callback.c(messages);
        }
    }

    public final Set<ApiKey<?>> getKeys()
    {
        return results.keySet();
    }
}
