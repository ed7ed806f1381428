/*
 * Loads and saves a baby's weight records for the view. loadCurrentBabyData reads the stored
 * profile and the newest record for a uid and passes both to the view. saveBabyBodyData builds a
 * body-fat model from a measured weight and the profile's height, sex and age. It converts that
 * model to a record, saves it, and tells the view once the save finishes.
 */
package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

public class BabyDataPresenter extends BasePresenter<BabyHoldView> {

    public void loadCurrentBabyData(final String uid) {
        final UserInfo babyInfo = UserInfoDbManager.getInstance().getUserInfo(uid);
        BodyFat currentBodyFat = BodyFatService.findLatestRecord(uid);
        getView().queryCurrentBabySuccess(babyInfo, currentBodyFat);
    }

    /**
     * 保存测量数据
     */
    public void saveBabyBodyData(double finalWeight,
                                 final UserInfo info,
                                 int accuracyType,
                                 String macAddress) {
        // Without a profile there is no height, sex or age for the model, so nothing is saved and
        // the view is never notified.
        if (info == null) {
            return;
        }

        // The height is cast to int, which truncates it: 75.8 cm becomes 75.
        PPUserModel userModel = new PPUserModel.Builder()
                .setHeight((int) info.getHeightCm())
                .setSex(GenderConverter.codeToGender(info.getSex()))
                .setAge(info.getAge())
                .build();
        PPDeviceModel ppDeviceModel = new PPDeviceModel(macAddress, macAddress);
        PPBodyFatModel ppBodyFatModel = new PPBodyFatModel(finalWeight, userModel, ppDeviceModel, PPUnitType.Unit_KG);
        BodyFat bodyFat = BodyFatFactory.create(ppBodyFatModel, 0);
        bodyFat.setAccuracyType(accuracyType);
        bodyFat.setUid(UserPrefs.getInstance().getUidBaby());
        BodyFatHelper.saveNewRecord(bodyFat, "", new BodyFatCallback() {
            @Override
            public void onBodyFatSaved(BodyFat data) {
                BabyHoldView view = getView();
                // The save finishes through a callback, and the view may have been detached by
                // then, so it is checked first.
                if (view != null) {
                    view.saveBabyBodyDataSuccess();
                }
            }
        });
    }
}
