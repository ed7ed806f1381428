/*
 * Checks whether Google Play services are available and builds intents to resolve errors.
 * getAvailability passes the built-in client version to getAvailabilityForVersion, which asks
 * PlayServicesUtils and returns 18 instead whenever an update is required. Error codes 1 to 3 map
 * to resolution intents, and getErrorPendingIntentWithTag wraps those intents in a PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 判断 google service 是否可用的工具类
 */
public class PlayServicesAvailability {

    public static final int PLAY_SERVICES_VERSION = PlayServicesUtils.CLIENT_VERSION;

    /**
     * Four dash-separated parts; with version V, url "x", package "p" and versionCode 7 the result
     * is "gcore_V-x-p-7", and missing parts leave empty slots, e.g. "gcore_V---" when both context
     * and url are null.
     */
    public static String buildTrackingId(@Nullable Context context, @Nullable String url) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("gcore_" + PLAY_SERVICES_VERSION);
        stringBuilder.append("-");
        if (!TextUtils.isEmpty(url)) {
            stringBuilder.append(url);
        }
        stringBuilder.append("-");
        if (context != null) {
            stringBuilder.append(context.getPackageName());
        }
        stringBuilder.append("-");
        if (context != null) {
            try {
                // A package-not-found error leaves the version slot empty instead of failing.
                stringBuilder.append(PackageManagerProvider.getPackageManager(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return stringBuilder.toString();
    }

    @Nullable
    public Intent getErrorResolutionIntent(Context context, int errorCode, @Nullable String url) {
        // Codes 1 and 2 open the Play Store page for the services package, or a wearable intent on
        // wearables; code 3 opens that package's own intent; any other code gets null.
        switch (errorCode) {
            case 1:
            case 2:
                return context != null && DeviceTypeChecker.isWearable(context) ? IntentFactory.createWearableIntent() : IntentFactory.createPlayStoreIntent("com.google.android.gms", buildTrackingId(context, url));
            case 3:
                return IntentFactory.createPackageIntent("com.google.android.gms");
            default:
                return null;
        }
    }

    @Nullable
    public PendingIntent getErrorPendingIntent(Context context, int errorCode, int requestCode) {
        // The null tag goes into the url part of the tracking id, so that slot stays empty.
        return getErrorPendingIntentWithTag(context, errorCode, requestCode, null);
    }

    @Nullable
    public PendingIntent getErrorPendingIntentWithTag(Context context, int errorCode, int requestCode, @Nullable String tag) {
        Intent intent = this.getErrorResolutionIntent(context, errorCode, tag);
        // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing PendingIntent with the
        // same request code gets this intent's extras.
        return intent == null ? null : PendingIntent.getActivity(context, requestCode, intent, 0x8000000);
    }

    public String getErrorString(int errorCode) {
        return PlayServicesUtils.getErrorMessage(errorCode);
    }


    public int getAvailability(Context context) {
        return this.getAvailabilityForVersion(context, PLAY_SERVICES_VERSION);
    }

    public int getAvailabilityForVersion(Context context, int version) {
        int playServicesAvailability = PlayServicesUtils.getClientAvailability(context, version);
        // An update-required state is reported as 18 whatever the raw result was.
        return PlayServicesUtils.isUpdateRequired(context, playServicesAvailability) ? 18 : playServicesAvailability;
    }


    public boolean isPackageValid(Context context, String packageName) {
        return PlayServicesUtils.isPackageGoogleSigned(context, packageName);
    }

    public boolean isUserRecoverableError(int errorCode) {
        return PlayServicesUtils.isRecoverableError(errorCode);
    }

}
