/*
 * Caches Play services availability results per minimum API version in a SparseIntArray, so
 * repeated checks skip PlayServicesAvailability. Clients that need no check get 0 at once and
 * never touch the cache.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

public class ErrorCodeResolver {

    public final SparseIntArray cache = new SparseIntArray();

    public PlayServicesAvailability availability;

    public ErrorCodeResolver(@NonNull PlayServicesAvailability availability) {
        NullChecks.checkNotNull(availability);
        this.availability = availability;
    }

    public void clearCache() {
        cache.clear();
    }

    public int resolveErrorCode(@NonNull Context context, @NonNull ApiDescriptor.ApiClient client) {
        NullChecks.checkNotNull(context);
        NullChecks.checkNotNull(client);

        int mGoogleApiAvailabilityCache = 0;
        if (!client.requiresAvailabilityCheck()) {
            return mGoogleApiAvailabilityCache;
        }
        int apiVersion = client.getMinVersion();
        // A value of -1 marks a version not yet cached. Example: with 12000 cached as 0, a request
        // for 11000 finds that higher key and stores 0 without a query. A request for 13000 finds
        // no higher key and queries.
        mGoogleApiAvailabilityCache = cache.get(apiVersion, -1);
        if (mGoogleApiAvailabilityCache == -1) {
            // A higher version already known to be available means this one is too
            for (int i = 0; i < cache.size(); i++) {
                int key = cache.keyAt(i);
                if (key > apiVersion && cache.get(key) == 0) {
                    mGoogleApiAvailabilityCache = 0;
                    break;
                }
            }
            if (mGoogleApiAvailabilityCache == -1) {
                mGoogleApiAvailabilityCache = availability.getAvailabilityForVersion(context, apiVersion);
            }
            cache.put(apiVersion, mGoogleApiAvailabilityCache);
        }
        return mGoogleApiAvailabilityCache;
    }
}
