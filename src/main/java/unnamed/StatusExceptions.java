/*
 * Wraps a Status in an exception: a status that carries a resolution becomes a
 * ResolvableApiException, and any other becomes a plain ApiException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class StatusExceptions {

    @NonNull
    public static ApiException toApiException(@NonNull Status status) {
        if (status.hasResolution()) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }
}
