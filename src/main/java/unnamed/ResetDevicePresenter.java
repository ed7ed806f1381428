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
                super.onSuccess(response);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (response != null && response.isSuccessful()) {
                    // The view can be absent when the response arrives, so success is only
                    // reported to an attached view.
                    if (ResetDevicePresenter.this.getView() != null) {
                        ResetDevicePresenter.this.getView().resetDeviceSuccess();
                    }
                }
            }
        });
    }
}
