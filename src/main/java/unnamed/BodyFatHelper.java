/*
 * Saves body-fat measurements to the local database and, when the user is logged in, uploads them
 * to the server. New readings come in through saveNewRecord, saveForUser, handleScaleMeasurement
 * or saveSoofacyeResult. Each saves the record with flag 0 before any upload. uploadBodyFatList2
 * sets flag 1 and updates each record only after the server replies with code 200. Records fetched
 * from the server pass through toBodyFat, which marks them flag 1, and are stored by
 * saveBodyFatList or saveBodyFatEntities.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.BodyFatEntity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.SoofacyeResultBean;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.EventBus;

public class BodyFatHelper {
    public static void saveNewRecord(BodyFat bodyFat, String lastMeasuredTimeStr, BodyFatCallback callback) {
        // A null record, or a weight of zero or less, is dropped silently and the callback is not
        // called.
        if (bodyFat == null || bodyFat.getWeightKg() <= 0) {
            return;
        }

        // Each record gets a new random infoId.
        String infoId = UUID.randomUUID().toString();
        long nowMills = DateTimeUtils.getCurrentTimeMillis();
        // A null or empty time string falls back to the current time; any other value is parsed
        // with the pattern yyyy-MM-dd HH:mm:ss.
        long lastMeasuredTimeStamp = (lastMeasuredTimeStr == null || lastMeasuredTimeStr.length() == 0) ? nowMills : DateTimeUtils.parseDate(lastMeasuredTimeStr, "yyyy-MM-dd HH:mm:ss").getTime();
        // Flag 0 marks the record as not yet uploaded; the upload success handler later changes it
        // to 1.
        bodyFat.setFlag(0);
        bodyFat.setTimeStamp(lastMeasuredTimeStamp);
        bodyFat.setInfoId(infoId);

        // The record is saved locally before any upload, so it is stored even when the user is
        // logged out or the upload request fails.
        BodyFatService.saveBodyFat(bodyFat);

        // 上传
        UserPrefs uinfo = UserPrefs.getInstance();
        if (uinfo.isLoginStatus()) {
            List<BodyFat> bodyFatList = new ArrayList<>();
            bodyFatList.add(bodyFat);
            // The upload uses the application context, not a caller-supplied one.
            uploadBodyFatList2(bodyFatList, MyApplication.getAppContext());
        }

        if(callback != null){
            callback.onBodyFatSaved(bodyFat);
        }

    }

    /**
     * 向服务器上传体脂数据。
     */
    public static void uploadBodyFatList2(final List<BodyFat> bodyFatList, Context context) {
        // Returns without uploading when the list or the context is null; the records keep flag 0.
        if (bodyFatList == null || context == null) {
            Logger.log("uploadBodyFatList(): bodyFatList == null || context == null");
            return;
        }

        try {
            // The whole list is sent as one JSON array, serialized with the shared Gson instance.
            String bodyFatListJson = MyApplication.getGson().toJson(bodyFatList);
            if (bodyFatListJson == null) {
                Logger.log("uploadBodyFatList(): json == null");
                return;
            }

            Logger.log("uploadBodyFatList(): json == " + bodyFatListJson);

            ServerApi.getInstance().uploadUserWeightJson(bodyFatListJson, context, new
                    HttpCallback2() {
                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    Logger.log("****response-->" + response.getException().getMessage());
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {

                    try {
                        // The response body is parsed as ComMsgCode. Only code 200 counts as
                        // success; any other code, or a parse exception, leaves the records at
                        // flag 0.
                        String data = response.body().toString();
                        ComMsgCode comMsgCode = MyApplication.getGson().fromJson(data, ComMsgCode.class);
                        Logger.log("****comMsgCode-->" + comMsgCode);
                        if (comMsgCode != null && comMsgCode.getCode() == 200) {
                            // The same BodyFat objects that were passed in are changed in place
                            // and written back, so the caller's instances also show flag 1.
                            for (BodyFat bodyFat : bodyFatList) {
                                bodyFat.setFlag(1);
                                BodyFatService.updateBodyFat2(bodyFat);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like saveNewRecord, but the caller supplies the context, the user and the uid. It
     * keeps the record's existing timestamp and infoId instead of assigning new ones.
     */
    public static void saveForUser(Context context, BodyFat bodyFat,UserPrefs appUserInfo,String uid, BodyFatCallback callback) {
        if(bodyFat == null || bodyFat.getWeightKg() <= 0) {
            return;
        }

        bodyFat.setUid(uid);
        bodyFat.setFlag(0);
        BodyFatService.saveBodyFat(bodyFat);

        // 上传
        if (appUserInfo.isLoginStatus()) {
            List<BodyFat> bodyFatList = new ArrayList<>();
            bodyFatList.add(bodyFat);
            uploadBodyFatList2(bodyFatList, context);
        }

        if(callback != null){
            callback.onBodyFatSaved(bodyFat);
        }
    }

    /**
     * Copies one server list entry into a local BodyFat. It sets flag 1, the same value
     * uploadBodyFatList2 sets after a successful upload.
     */
    @NotNull
    public static BodyFat toBodyFat(BodyFatEntity.ObjBean.ListBean bodyFatEntity){
        BodyFat bodyFat = new BodyFat();
        bodyFat.setAge(bodyFatEntity.getAge());
        bodyFat.setBodyAge(bodyFatEntity.getBodyAge());
        bodyFat.setBodyType(bodyFatEntity.getBodyType());
        bodyFat.setBodyScore(bodyFatEntity.getBodyScore());
        bodyFat.setBoneKg(bodyFatEntity.getBoneKg());
        bodyFat.setBmi(bodyFatEntity.getBmi());
        bodyFat.setFat(bodyFatEntity.getFat());
        bodyFat.setFlag(1);
        bodyFat.setHeight(bodyFatEntity.getHeight());
        bodyFat.setImpedance(bodyFatEntity.getImpedance());
        bodyFat.setObsLevel(bodyFatEntity.getObsLevel());
        bodyFat.setProtein(bodyFatEntity.getProtein());
        bodyFat.setSex(bodyFatEntity.getSex());
        // A positive timeStamp wins; zero or a negative value falls back to createTime. For
        // example, timeStamp 0 and createTime 1500 give 1500.
        if (bodyFatEntity.getTimeStamp() > 0) {
            bodyFat.setTimeStamp(bodyFatEntity.getTimeStamp());
        } else {
            bodyFat.setTimeStamp(bodyFatEntity.getCreateTime());
        }
        bodyFat.setUid(bodyFatEntity.getUid());
        bodyFat.setMetabolize(bodyFatEntity.getMetabolize());
        bodyFat.setMuscleKg(bodyFatEntity.getMuscleKg());
        bodyFat.setVisceralfat(bodyFatEntity.getVisceralfat());
        bodyFat.setWatercontent(bodyFatEntity.getWatercontent());
        bodyFat.setNofatWeightKg(bodyFatEntity.getNofatWeightKg());
        bodyFat.setSubFat(bodyFatEntity.getSubFat());
        bodyFat.setStandardWeightKg(bodyFatEntity.getStandardWeightKg());
        bodyFat.setWeightKg(bodyFatEntity.getWeightKg());
        bodyFat.setScaleType(bodyFatEntity.getScaleType());
        // scaleName is filled from scaleType, so both fields hold the same value.
        bodyFat.setScaleName(bodyFatEntity.getScaleType());
        bodyFat.setInfoId(bodyFatEntity.getInfoId());

        bodyFat.setStandTime(bodyFatEntity.getStandTime());
        bodyFat.setDataType(bodyFatEntity.getDataType());
        bodyFat.setHeartRate(bodyFatEntity.getHeartRate());
        bodyFat.setAccuracyType(bodyFatEntity.getAccuracyType());
        bodyFat.setMusclePercentage(bodyFatEntity.getMusclePercentage());
        return bodyFat;
    }
    /**
     * Converts every entry, then saves them all in one batch call; an empty input saves nothing.
     */
    public static void saveBodyFatList(List<BodyFatEntity.ObjBean.ListBean> bodyFatEntities) {
        final List<BodyFat> bodyFatList = new ArrayList<>();

        for (int i = 0; i < bodyFatEntities.size(); ++i) {
            BodyFatEntity.ObjBean.ListBean bodyFatEntity = bodyFatEntities.get(i);
            final BodyFat b = toBodyFat(bodyFatEntity);
            bodyFatList.add(b);
        }

        if (!bodyFatList.isEmpty()) {
            BodyFatService.saveBodyFats(bodyFatList);
        }
    }

    /**
     * Uses the same conversion as saveBodyFatList, but saves each record with its own saveBodyFat
     * call as it goes.
     */
    public static void saveBodyFatEntities(List<BodyFatEntity.ObjBean.ListBean> bodyFatEntities) {
        final List<BodyFat> bodyFatList = new ArrayList<>();

        for (int i = 0; i < bodyFatEntities.size(); ++i) {
            BodyFatEntity.ObjBean.ListBean bodyFatEntity = bodyFatEntities.get(i);
            final BodyFat b = toBodyFat(bodyFatEntity);
            bodyFatList.add(b);
            BodyFatService.saveBodyFat(b);
        }
    }

    /**
     * Builds a record from a scale reading in kilograms for the given user, using the MAC address
     * for both device model fields. Athlete mode is read from UserPrefs.getInstance() rather than
     * from appUserInfo.
     */
    public static void handleScaleMeasurement(Context context, String macAddress, UserPrefs appUserInfo, double weight) {
        // 创建用户模型
        PPUserModel userModel = new PPUserModel.Builder()
                .setSex(GenderConverter.codeToGender(appUserInfo.getSex()))
                .setAge(appUserInfo.getAge())
                .setHeight((int) appUserInfo.getHeight())
                .setAthleteMode(UserPrefs.getInstance().isAthleteModeSwitch())
                .build();

        // 创建设备模型
        PPDeviceModel deviceModel = new PPDeviceModel(macAddress, macAddress);

        // 创建体脂模型
        PPBodyFatModel bodyFatModel = new PPBodyFatModel(weight, 0, userModel, deviceModel, PPUnitType.Unit_KG);

        // 从体脂模型生成体脂对象
        BodyFat bodyFat = BodyFatFactory.create(bodyFatModel, 0);
        bodyFat.setUid(appUserInfo.getUid());

        // The empty time string makes saveNewRecord stamp the record with the current time. After
        // saving, the callback sets the upScale preference and posts the record and two string
        // events on the default EventBus. When the weight is zero or less, nothing is saved and no
        // events are posted.
        saveNewRecord(bodyFat, "", new BodyFatCallback() {
            @Override
            public void onBodyFatSaved(BodyFat bodyFat) {
                PreferenceUtil.put(context, "upScale", true);
                EventBus.getDefault().post(bodyFat);
                EventBus.getDefault().post("REFRESH_CURVE_DATA");
                EventBus.getDefault().post("EVENT_STRING_START_RING_TONE");
            }
        });
    }

    /**
     * Stores a result from a SoofacyeResultBean: the record is created with the bean's timestamp,
     * and the bean's iResult goes into standTime. It does not go through saveNewRecord, so no
     * weight check runs and no callback is called.
     */
    public static void saveSoofacyeResult(Context context, String mac, UserPrefs appUserInfo, SoofacyeResultBean soofacyeResultBean, String lastMeasuredTimeStr) {

        PPDeviceModel deviceModel = new PPDeviceModel(mac, mac);
        PPBodyFatModel bodyFatModel = new PPBodyFatModel(0, null, deviceModel, PPUnitType.Unit_KG);
        String infoId = UUID.randomUUID().toString();

        BodyFat bodyFat = BodyFatFactory.create(bodyFatModel, soofacyeResultBean.getTimeStamp(), infoId, lastMeasuredTimeStr, 0, 1);

        bodyFat.setStandTime(soofacyeResultBean.getiResult()); // 标准时间
        bodyFat.setFlag(0); // 未上传。
        BodyFatService.saveBodyFat(bodyFat);

        // 上传
        if (appUserInfo.isLoginStatus()) {
            List<BodyFat> bodyFatList = new ArrayList<>();
            bodyFatList.add(bodyFat);
            uploadBodyFatList2(bodyFatList, context);
        }
    }
}
