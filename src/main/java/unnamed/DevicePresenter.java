package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.device.vo.JudgeVersionVo;

import java.util.List;

/** The scale settings screen's work: the firmware check and the history the scale hands over. */
public class DevicePresenter extends BasePresenter<DeviceSettingView> {

    /**
     * Asks the server whether a firmware newer than version exists for the scale model type (its
     * reply is a JudgeVersionVo); the answer reaches the view's judgeVersion.
     */
    public void checkFirmwareVersion(String version, String type) {
        ServerApi.getInstance().checkVersions(version, type, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                boolean isUpgrade = false;
                try {
                    JudgeVersionVo reply = MyApplication.getGson().fromJson(response.body(), JudgeVersionVo.class);
                    isUpgrade = reply != null && reply.getCode() == 200 && reply.getObj() != null && reply.getObj().isUpgrade();
                } catch (Exception e) {
                    Logger.debug("checkFirmwareVersion: " + e);
                }
                DeviceSettingView view = getView();
                if (view != null) {
                    view.judgeVersion(isUpgrade);
                }
            }
        });
    }

    /** Stores the measurements the scale kept offline, then uploads them when logged in. */
    public void saveBodyFatList(List<BodyFat> list) {
        BodyFatService.saveBodyFats(list);
        if (UserPrefs.getInstance().isLoginStatus()) {
            BodyFatHelper.uploadBodyFatList2(list, MyApplication.getAppContext());
        }
    }
}
