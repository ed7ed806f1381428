package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.Locale;

/** The app's own version, and the language code of a locale, as the version report sends them. */
public class AppUtils {

    public static String languageOf(Locale locale) {
        return locale.getLanguage();
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name, or null when the package can't be read. */
    public static String versionName(Context context) {
        PackageInfo info = info(context);
        return info == null ? null : info.versionName;
    }

    /** The version code, or null when the package can't be read. */
    public static Long versionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? null : PackageInfoCompat.getLongVersionCode(info);
    }
}
