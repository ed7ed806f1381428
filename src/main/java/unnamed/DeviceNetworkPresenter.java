package unnamed;

import com.dornenex.healthu.business.device.network.DeviceBindingInfo;

import org.json.JSONObject;

/** Asks the server whether a Torre scale is bound, and to which account, before its Wi-Fi setup. */
public class DeviceNetworkPresenter extends BasePresenter<DeviceBindingListener> {

    /** The answer reaches the view's deviceBingdingStatus; null when the server could not say. */
    public void queryDeviceBinding(String mac) {
        ServerApi.getInstance().queryByMac(mac, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                DeviceBindingInfo info = null;
                try {
                    JSONObject reply = new JSONObject(response.body());
                    JSONObject obj = reply.optJSONObject("obj");
                    if (reply.optInt("code") == 200 && obj != null) {
                        info = new DeviceBindingInfo(obj.optString("email"), obj.optString("status"));
                    }
                } catch (Exception e) {
                    Logger.debug("queryDeviceBinding: " + e);
                }
                report(info);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                report(null);
            }
        });
    }

    private void report(DeviceBindingInfo info) {
        DeviceBindingListener view = getView();
        if (view != null) {
            view.deviceBingdingStatus(info);
        }
    }
}
