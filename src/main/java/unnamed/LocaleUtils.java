package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows, as the codes the prefs and screens compare: "en", "de", "ja",
 * "zh" … and "zh-TW" / "zh-HK" for traditional Chinese.
 */
public class LocaleUtils {

    public static String getLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country)) {
                return language + "-" + country;
            }
        }
        return language;
    }
}
