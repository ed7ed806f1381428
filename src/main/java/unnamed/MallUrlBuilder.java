package unnamed;

import android.net.Uri;

/**
 * Addresses of the vendor's mall pages (opened in the app's web page screen) for a user: the
 * mall's entry, and its page for users with or without a Wi-Fi scale group.
 */
public class MallUrlBuilder {

    public static final String MALL_PATH = "/h5/mall";
    public static final String GROUP_PATH = "/h5/mall/group";
    public static final String NO_GROUP_PATH = "/h5/mall/noGroup";

    public static String buildMallUrl(String uid) {
        return build(MALL_PATH, uid);
    }

    public static String buildGroupUrl(String uid) {
        return build(GROUP_PATH, uid);
    }

    public static String buildNoGroupUrl(String uid) {
        return build(NO_GROUP_PATH, uid);
    }

    private static String build(String path, String uid) {
        return ConfigConstants.getServerUrl() + path + "?uid=" + Uri.encode(uid == null ? "" : uid);
    }
}
