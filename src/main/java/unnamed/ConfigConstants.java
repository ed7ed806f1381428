package unnamed;

import android.text.TextUtils;

/**
 * Where the app finds the vendor server.
 *
 * Setting: the system property {@code server.url} (for example http://127.0.0.1:8080, the
 * stand-in server of stubs/server) points every call at that server, HTTP and websocket, in place
 * of {@link #baseUrl}; the Fitbit web API calls go there too. Unset, the host names below apply.
 */
public class ConfigConstants {

    public static final String SERVER_URL_PROPERTY = "server.url";

    /** The Fitbit web API, whose URLs the code writes out in full. */
    public static final String FITBIT_API_URL = "https://api.fitbit.com";

    /**
     * Base URL of the vendor server. Settled at start (SplashActivity): by the dynamic config
     * (com.dornenex.healthu.api.LfApiExtends) when online, by channel when offline.
     */
    public static String baseUrl = "https://api.intl-backend.example";

    /** Server address a Wi-Fi scale is given in its Wi-Fi setup, to upload its measurements to. */
    public static String WIFI_CONFIG_MODE = getServerUrl();

    /** The same for the Torre scales (ScaleManager.bindDevice). */
    public static String bindConfig = getServerUrl();

    /** The server.url setting when set, else baseUrl; without a trailing slash. */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * A full URL as the request goes out: with the server.url setting set, a Fitbit web API URL
     * goes to that server, same path.
     */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (!TextUtils.isEmpty(server) && url != null && url.startsWith(FITBIT_API_URL)) {
            return getServerUrl() + url.substring(FITBIT_API_URL.length());
        }
        return url;
    }

    /** Called once the base URL is settled: the scales' upload address follows it. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        WIFI_CONFIG_MODE = getServerUrl();
        bindConfig = getServerUrl();
    }
}
