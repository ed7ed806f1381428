package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.UUID;

/**
 * Turns the scale's results into the app's BodyFat records, and the app's users into the user
 * models the scale takes.
 */
public class BodyFatFactory {

    /** The user's body parameters for the scale; the scale knows the user by the account e-mail. */
    public static PPUserModel toUserModel(UserInfo info) {
        PPUserModel userModel = new PPUserModel.Builder()
                .setHeight((int) info.getHeightCm())
                .setSex(GenderConverter.codeToGender(info.getSex()))
                .setAge(info.getAge())
                .setAthleteMode(UserPrefs.getInstance().isAthleteModeSwitch())
                .build();
        userModel.userID = info.getEmail() == null ? "" : info.getEmail();
        return userModel;
    }

    /**
     * The user a scan weighs; without a user (e.g. no profile yet) the scale's default one. The
     * user is the same for a history scan.
     */
    public static PPUserModel toScanUserModel(UserInfo info, boolean isHistory) {
        return info == null ? new PPUserModel.Builder().build() : toUserModel(info);
    }

    /**
     * The reading computed again for the user it is saved under (sex, age, height), as a claimed
     * Wi-Fi reading is; its time, id, heart rate and scale stay.
     */
    public static BodyFat forUser(BodyFat reading, UserInfo user) {
        PPDeviceModel device = new PPDeviceModel(null, reading.getScaleName());
        device.scaleType = reading.getScaleType();
        PPBodyBaseModel model = new PPBodyFatModel(reading.getWeightKg(), reading.getImpedance(), toUserModel(user), device, PPUnitType.Unit_KG);
        BodyFat bodyFat = create(model, reading.getTimeStamp(), reading.getInfoId(), user.getUid(), reading.getHeartRate(), reading.getDataType());
        bodyFat.setAccuracyType(reading.getAccuracyType());
        return bodyFat;
    }

    /** A record of a measurement taken now, with a new id. */
    public static BodyFat create(PPBodyBaseModel model, int dataType) {
        return create(model, System.currentTimeMillis(), UUID.randomUUID().toString(), null, model.getPpHeartRate(), dataType, null);
    }

    /** A record of a reading taken at timeMs (ms) by scale scaleName. */
    public static BodyFat create(PPBodyBaseModel model, long timeMs, String infoId, String uid, int heartRate, String scaleName) {
        return create(model, timeMs, infoId, uid, heartRate, 0, scaleName);
    }

    public static BodyFat create(PPBodyBaseModel model, long timeMs, String infoId, String uid, int heartRate, int dataType) {
        return create(model, timeMs, infoId, uid, heartRate, dataType, null);
    }

    /** An offline record from the scale's history; the owner is set later. */
    public static BodyFat create(PPBodyBaseModel model, long timeMs, String infoId, int heartRate, int dataType) {
        return create(model, timeMs, infoId, null, heartRate, dataType, null);
    }

    /** Copies the reading and the body values derived from it; a null scaleName takes the device's name. */
    public static BodyFat create(PPBodyBaseModel model, long timeMs, String infoId, String uid, int heartRate, int dataType, String scaleName) {
        BodyFat bodyFat = new BodyFat();
        PPDeviceModel device = model.getDeviceModel();
        bodyFat.setUid(uid);
        bodyFat.setInfoId(infoId);
        bodyFat.setTimeStamp(timeMs);
        bodyFat.setWeightKg(model.getPpWeightKg());
        bodyFat.setImpedance(model.getImpedance());
        bodyFat.setHeartRate(heartRate);
        bodyFat.setDataType(dataType);
        bodyFat.setFlag(0);
        bodyFat.setSex(GenderConverter.genderToCode(model.getPpSex()));
        bodyFat.setHeight(model.getPpHeightCm());
        bodyFat.setAge(model.getPpAge());
        bodyFat.setBmi(model.getPpBMI());
        bodyFat.setFat(model.getPpBodyfatPercentage());
        bodyFat.setMuscleKg(model.getPpMuscleKg());
        bodyFat.setMusclePercentage(model.getPpMusclePercentage());
        bodyFat.setVisceralfat(model.getPpVFAL());
        bodyFat.setSubFat(model.getPpVFPercentage());
        bodyFat.setMetabolize(model.getPpBMR());
        bodyFat.setWatercontent(model.getPpWaterPercentage());
        bodyFat.setBoneKg(model.getPpBoneKg());
        bodyFat.setProtein(model.getPpProteinPercentage());
        bodyFat.setNofatWeightKg(model.getPpLoseFatWeightKg());
        bodyFat.setStandardWeightKg(model.getPpBodystandard());
        bodyFat.setBodyAge(model.getPpBodyAge());
        bodyFat.setBodyScore(model.getPpBodyScore());
        bodyFat.setBodyType(model.getPpBodyType() == null ? -1 : model.getPpBodyType().getType());
        bodyFat.setObsLevel(model.getPpFatGrade() == null ? 0 : model.getPpFatGrade().ordinal());
        if (device != null) {
            bodyFat.setAccuracyType(device.deviceAccuracyType.getType());
            bodyFat.setScaleType(device.scaleType);
            bodyFat.setScaleName(scaleName != null ? scaleName : device.getDeviceName());
        } else {
            bodyFat.setScaleName(scaleName);
        }
        return bodyFat;
    }
}
