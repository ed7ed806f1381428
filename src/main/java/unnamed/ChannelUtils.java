/*
 * Reads the build's channel name and caches it in a static field. getChannel calls init on first
 * use, and init reads the manifest meta-data through readChannel.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel of this build: the manifest's UMENG_CHANNEL meta-data, "google" when
 * the manifest names none.
 */
public class ChannelUtils {

    public static final String DEFAULT_CHANNEL = "google";
    public static String channel;

    /**
     * Overwrites the cache on each call, so calling it again rereads the manifest.
     */
    public static void init(Context context) {
        channel = readChannel(context);
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            init(context);
        }
        return channel;
    }

    public static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // An entry that is absent or not a string falls back to the default.
            if (metaData != null && metaData.getString("UMENG_CHANNEL") != null) {
                return metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is logged, then falls through to the default.
            Logger.error("ChannelUtils: " + e);
        }
        return DEFAULT_CHANNEL;
    }
}
