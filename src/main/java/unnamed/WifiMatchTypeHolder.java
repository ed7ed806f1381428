package unnamed;

/**
 * The Wi-Fi setup in progress, shared by its pages: how the scale is being joined to the network
 * (0 access point, 1 smart link, 2 Bluetooth) and the address of the scale being set up.
 */
public class WifiMatchTypeHolder {

    private static int matchType;
    private static String deviceMac;

    public static int getMatchType() {
        return matchType;
    }

    public static void setMatchType(int type) {
        matchType = type;
    }

    public static String getDeviceMac() {
        return deviceMac;
    }

    public static void setMacAddress(String address) {
        deviceMac = address;
    }

    public static void setDeviceAddress(String address) {
        deviceMac = address;
    }

    public static void saveAddress(String address) {
        deviceMac = address;
    }
}
