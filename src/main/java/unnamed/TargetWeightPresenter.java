/*
 * Saves the current user's target weight. The profile is read from the local user table by the uid
 * in UserPrefs. saveTargetWeight then either writes the target locally at once, or first sends the
 * whole profile with the new target to the server and writes it only after the reply. Both paths
 * report to the attached TargetWeightView, which may be gone by then, so each callback fetches it
 * again and skips it when null.
 */
package unnamed;

import android.content.Context;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.ComMsgCode;

/** The target weight of the current user: kept in the profile, the preferences and the server. */
public class TargetWeightPresenter extends BasePresenter<TargetWeightView> {

    /**
     * Cached profile: null until loadData runs, or when no row matches the uid, and
     * saveTargetWeight retries the load in that case.
     */
    public UserInfo userInfo;

    /** The current user's profile, which a save updates. */
    public void loadData() {
        userInfo = UserInfoDbManager.getInstance().getUserInfo(UserPrefs.getInstance().getUid());
    }

    /**
     * Offline, the target is kept on the phone (flag 0 marks the profile for the next sync).
     * Logged in, the server takes the profile first; only its code 200 stores the target.
     */
    public void saveTargetWeight(Context context, final double targetWeightKg) {
        final UserPrefs prefs = UserPrefs.getInstance();
        if (userInfo == null) {
            loadData();
        }
        // A final local, so the callback can capture it and updates this same object even if
        // userInfo is reassigned meanwhile.
        final UserInfo user = userInfo;
        if (user == null || !prefs.isLoginStatus()) {
            prefs.setTargetWeight(targetWeightKg);
            if (user != null) {
                user.setTargetWeightKg(targetWeightKg);
                user.setFlag(0);
                UserInfoDbManager.getInstance().update(user);
            }
            TargetWeightView view = getView();
            if (view != null) {
                view.uploadUserInfoSuccess();
            }
            return;
        }
        // The request carries the stored profile with only the target changed, and numbers go as
        // decimal strings, e.g. 60.5 kg becomes "60.5".
        ServerApi.getInstance().editUserInfo(user.getUid(), user.getUserName(), "" + user.getSex(),
                "" + user.getHeightCm(), "" + targetWeightKg, "" + user.getAge(), user.getUserHeadImage(),
                "" + user.getUserType(), user.getDeviceHeaderIndex(), context, new HttpCallback2() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        ComMsgCode code = MyApplication.getGson().fromJson(response.body(), ComMsgCode.class);
                        TargetWeightView view = getView();
                        // A reply that parses to null, or any other code such as 500, leaves prefs
                        // and database unchanged and reports failure.
                        if (code != null && code.getCode() == 200) {
                            prefs.setTargetWeight(targetWeightKg);
                            user.setTargetWeightKg(targetWeightKg);
                            // Flag 1 here, after the server accepted the profile, where the
                            // offline path writes 0.
                            user.setFlag(1);
                            UserInfoDbManager.getInstance().update(user);
                            if (view != null) {
                                view.uploadUserInfoSuccess();
                            }
                        } else if (view != null) {
                            view.uploadUserInfoFail();
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        TargetWeightView view = getView();
                        if (view != null) {
                            view.uploadUserInfoFail();
                        }
                    }
                });
    }
}
