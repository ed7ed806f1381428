package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ResetDevicePresenter extends BasePresenter<DeviceResetResponse> {

    /**
     * 重置设备
     */
    public void resetDevice(String uid, String macAddress) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("macAddress", macAddress);

        ServerApi.getInstance().postDeviceParams(params, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Only the server's code 200 counts as reset. The view can be absent when the
                // response arrives, so success is only reported to an attached view.
                if (response != null && codeOf(response.body()) == 200) {
                    if (ResetDevicePresenter.this.getView() != null) {
                        ResetDevicePresenter.this.getView().resetDeviceSuccess();
                    }
                }
            }
        });
    }

    private static int codeOf(String body) {
        try {
            return new org.json.JSONObject(body).optInt("code");
        } catch (Exception e) {
            return -1;
        }
    }
}
