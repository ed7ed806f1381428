/*
 * Reports whether Wi-Fi is connected and, if it is, the current access point's BSSID, querying the
 * system services afresh from the given Context on every call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiHelper {

    public WifiHelper(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }


    public boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the CONNECTED state counts; connecting, disconnecting or any other state returns
        // false.
        if (NetworkInfo.State.CONNECTED == mWifi.getState()) {
            return true;
        }
        return false;
    }


    /**
     * 判断 wifi 是否已经连接上，已连接时返回 bssid
     */
    public String getBssid(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);
        // Both must hold, connection info present and the Wi-Fi network in CONNECTED state;
        // otherwise null is returned.
        if (wifiInfo != null && isWifiConnected(context)) {
            return wifiInfo.getBSSID();
        }
        return null;
    }

    public final WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }



}
