package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.business.wifi.WifiAdaptingFailedActivity;
import com.dornenex.healthu.business.wifi.WifiBleConfigFailureActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The end of a Wi-Fi scale's network setup: the scale, now online, is bound to the user's Wi-Fi
 * group on the server and kept in the device table. The setup pages poll bindWifiScale until the
 * answer comes, posted as a WifiAdaptSuccessBean: CODE_BOUND when bound, CODE_TAKEN when the scale
 * belongs to another account. A failed setup opens a failure page.
 */
public class WifiScaleFlow {

    public static final int CODE_BOUND = 5003;
    public static final int CODE_TAKEN = 5004;
    /** The server's code for a scale bound to another account. */
    public static final int SERVER_CODE_TAKEN = 1007;

    public final Context context;

    public WifiScaleFlow(Context context) {
        this.context = context;
    }

    /** isTorre picks the Torre scales' group; address is the scale's MAC when known. */
    public void bindWifiScale(String sn, boolean isTorre, String address, String ssid) {
        if (TextUtils.isEmpty(sn) && TextUtils.isEmpty(address)) {
            return;
        }
        DeviceInfo device = TextUtils.isEmpty(address) ? null : DeviceInfoDbHelper.getInstance().findByAddress(address);
        if (device == null && !TextUtils.isEmpty(sn)) {
            device = DeviceInfoDbHelper.getInstance().queryBySn(sn);
            if (device != null && !TextUtils.isEmpty(address)) {
                device.setAddress(address);
            }
        }
        if (device == null) {
            device = new DeviceInfo();
            // A scale bound by its SN alone is known by its SN until it reports its MAC.
            device.setAddress(TextUtils.isEmpty(address) ? sn : address);
            device.setName(sn);
            device.setCreateTime(String.valueOf(System.currentTimeMillis()));
        }
        if (!TextUtils.isEmpty(sn)) {
            device.setSn(sn);
        }
        if (ssid != null) {
            device.setSsid(ssid);
        }
        UserPrefs prefs = UserPrefs.getInstance();
        device.setEmail(prefs.getEmail());
        device.setUid(prefs.getMainUserId());
        save(device, isTorre);
    }

    /** The same, by the setup's match type (the SSID is not known on that path). */
    public void bindWifiScale(String sn, boolean isTorre, String address, int matchType) {
        Logger.debug("bindWifiScale: sn=" + sn + " matchType=" + matchType);
        bindWifiScale(sn, isTorre, address, (String) null);
    }

    /** A Torre scale set up over Bluetooth: binds the scale of that address with its new SSID. */
    public void queryWifiScaleInfo(String address, boolean isTorre, String ssid) {
        DeviceInfo device = DeviceInfoDbHelper.getInstance().findByAddress(address);
        bindWifiScale(device == null ? null : device.getSn(), isTorre, address, ssid);
    }

    private void save(final DeviceInfo device, boolean isTorre) {
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                int code;
                String msg = null;
                try {
                    JSONObject reply = new JSONObject(response.body());
                    code = reply.optInt("code");
                    msg = reply.optString("msg");
                } catch (Exception e) {
                    Logger.debug("bindWifiScale: " + e);
                    return;
                }
                if (code == 200) {
                    device.setFlag(1);
                    if (DeviceInfoDbHelper.getInstance().findByAddress(device.getAddress()) == null) {
                        DeviceInfoDbHelper.getInstance().insert(device);
                    } else {
                        DeviceInfoDbHelper.getInstance().update(device);
                    }
                    post(CODE_BOUND, msg);
                } else if (code == SERVER_CODE_TAKEN) {
                    post(CODE_TAKEN, msg);
                } else {
                    // Not bound yet: the page polls again.
                    Logger.debug("bindWifiScale: code=" + code + " msg=" + msg);
                }
            }
        };
        if (isTorre) {
            ServerApi.getInstance().saveTorreWifiGroup(device, context, callback);
        } else {
            ServerApi.getInstance().saveWifiGroup(device, context, callback);
        }
    }

    private static void post(int code, String msg) {
        WifiAdaptSuccessBean bean = new WifiAdaptSuccessBean();
        bean.setCode(code);
        bean.setMsg(msg);
        EventBus.getDefault().post(bean);
    }

    /**
     * Opens the failure page of the setup: the Bluetooth setup's (with the SSID and the scale's
     * message) when isBleConfig, else the network setup's.
     */
    public void jumpToFailed2(boolean isBleConfig, String sn, String ssid, String message) {
        Intent intent = new Intent(context, isBleConfig ? WifiBleConfigFailureActivity.class : WifiAdaptingFailedActivity.class);
        intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn);
        intent.putExtra("KEY_WIFI_SCALE_SSID", ssid);
        intent.putExtra(WifiBleConfigFailureActivity.errorMsg, message);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
