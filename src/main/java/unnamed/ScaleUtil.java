package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dornenex.android.db.bean.DeviceInfo;
import com.norveto.ppscale.vo.PPScaleDefine;

/**
 * Wi-Fi scale helpers: the phone's Wi-Fi link (its network, band, and the scale's own hotspot
 * "LF_Scale_&lt;SN&gt;" while the phone is joined to it), and what the app knows of a Wi-Fi scale from
 * its serial number (the bound scale's model, accuracy and link kind).
 */
public class ScaleUtil {
    private static final String HOTSPOT_PREFIX = "LF_Scale_";
    /** Link kinds for smart-link set-up: HF scales take SmartLinker, XH scales FlyLink. */
    public static final int LINK_HF = 2;
    public static final int LINK_XH = 3;

    @SuppressLint("StaticFieldLeak")
    private static ScaleUtil instance;
    private final WifiManager wifiManager;

    private ScaleUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized ScaleUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleUtil(context);
        }
        return instance;
    }

    private WifiInfo connection() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public boolean isWifiConnected() {
        WifiInfo info = connection();
        return wifiManager != null && wifiManager.isWifiEnabled() && info != null && info.getNetworkId() != -1;
    }

    /** The network the phone is on, without the quotes Android puts around it; "" when none. */
    public String getSsid() {
        WifiInfo info = connection();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getCurrentSsid() {
        return getSsid();
    }

    public String getWifiName() {
        return getSsid();
    }

    /** The scale's hotspot name while the phone is joined to it (in AP set-up). */
    public String getDeviceName() {
        return getSsid();
    }

    /** The scale's SN, taken from its hotspot name. */
    public String getHotspotSn() {
        return getSsid().replace(HOTSPOT_PREFIX, "");
    }

    /**
     * True while the phone's network is one the scale can join (2.4 GHz); WifiConfigActivity
     * locks the password and shows its 5 GHz hint when this is false.
     */
    public boolean is2_4GHz() {
        WifiInfo info = connection();
        return info != null && info.getFrequency() > 0 && info.getFrequency() < 4900;
    }

    /** The server's websocket text, as JSON text (the server sends it as is). */
    public static String decode(String data) {
        if (data == null) return null;
        String text = data.trim();
        return text.isEmpty() ? null : text;
    }

    private static DeviceInfo boundScale(String sn) {
        if (TextUtils.isEmpty(sn)) return null;
        try {
            return DeviceInfoDbHelper.queryBySn(sn);
        } catch (Exception e) {
            return null;
        }
    }

    /** The model name of the scale with this SN: the bound scale's name, else the first Wi-Fi model. */
    public static String getModelName(String sn) {
        DeviceInfo info = boundScale(sn);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return ScaleModelNames.HFWIFI_SCALE_NAMES.get(0);
    }

    public static String getScaleName(String sn) {
        return getModelName(sn);
    }

    /** The name a record from this scale carries: the bound scale's model number, else its model name. */
    public static String getRemoteName(String sn) {
        DeviceInfo info = boundScale(sn);
        if (info != null && !TextUtils.isEmpty(info.getModelNumber())) {
            return info.getModelNumber();
        }
        return getModelName(sn);
    }

    /** The smart-link kind of the scale: XH models take FlyLink, the others SmartLinker. */
    public static int getLinkType(String sn) {
        return ScaleModelNames.HFWIFI_SCALE_NAMES.indexOf(getModelName(sn)) == 1 ? LINK_XH : LINK_HF;
    }

    /** The weight accuracy of the scale with this SN (or MAC) as bound; 0.1 kg when unknown. */
    public static int getAccuracyType(String sn, String mac) {
        DeviceInfo info = boundScale(sn);
        if (info == null && !TextUtils.isEmpty(mac)) {
            try {
                info = DeviceInfoDbHelper.findByMac(mac);
            } catch (Exception ignored) {
            }
        }
        if (info != null && info.getAccuracyType() != PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypeUnknow.getType()) {
            return info.getAccuracyType();
        }
        return PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01.getType();
    }

    /** A Wi-Fi scale's readings are weighings (data type 0; 1 is the stand-time test). */
    public static int getBodyFatType(String sn) {
        return 0;
    }
}
