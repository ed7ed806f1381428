/*
 * Pushes locally stored health data to the server from a foreground IntentService. On creation it
 * posts a minimal foreground notification and loads UserPrefs into userSession, whose email later
 * travels with user profiles and is stored on devices. Each run of onHandleIntent walks seven
 * steps in a fixed order: user profiles, devices, body-fat records, pending boundaries, deleted
 * boundary ids, target boundaries, then drink entries. Each step reads pending rows from its own
 * database helper and serializes them as form params, Gson or fastjson. It posts them through
 * ServerApi, and only on a response code of 200 sets the rows' flag to 1 (or deletes them) and
 * writes them back.
 */
package com.dornenex.healthu.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.Boundary;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.DrinkEntity;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.DeviceInfoEntity;
import com.dornenex.healthu.entity.UploadBodyFatEntity;
import com.dornenex.healthu.entity.UploadImage;
import com.dornenex.healthu.network.BaseVo;
import com.dornenex.healthu.ui.activity.SplashActivity;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BodyFatService;
import unnamed.DateTimeUtils;
import unnamed.DeviceInfoConverter;
import unnamed.DeviceInfoDbHelper;
import unnamed.DrinkService;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ServerApi;
import unnamed.UserPrefs;
import unnamed.UserInfoDbManager;

public class UpData2Service extends IntentService {
    /**
     * Assigned in onCreate and read later inside the success callbacks, so it must be set before
     * any upload runs.
     */
    public UserPrefs userSession;
    /**
     * Assigned only on API 26 and above inside showForegroundNotification; on older devices it
     * stays null, which is why the cancel step checks it first.
     */
    public NotificationManager notificationManager;

    public UpData2Service() {
        super("UpData2Service");
    }

    /**
     * Does nothing below API 26. Otherwise it builds a notification titled with the app name that
     * opens SplashActivity when tapped, and registers it on a minimum-importance channel "1" with
     * lights, badge and lock-screen display turned off. It then promotes the service to the
     * foreground under id 1 and cancels that same id right away.
     */
    @SuppressLint("WrongConstant")
    public final void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(this, SplashActivity.class);
            PendingIntent pendingIntent = null;
            // From API 31 on, a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // passed there; older versions get FLAG_UPDATE_CURRENT instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);
            }else {
                pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(getApplicationInfo().icon).setContentTitle(getResources().getString(R.string.my_app_name)).setWhen(System.currentTimeMillis());//通知标题显示app名称
            // From API 26 a notification is only shown when it names a channel, so the channel is
            // created before builder.build() and its id is set on the builder.
            if (Build.VERSION.SDK_INT >= 26) {
                String CHANNEL_ONE_ID = "1";
                String CHANNEL_ONE_NAME = "1";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(CHANNEL_ONE_ID);
            }
            Notification notification = builder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
            // The id passed here must not be 0, and it matches the id cancelled just below.
            startForeground(1, notification);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (notificationManager != null) {
                        notificationManager.cancel(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate() {
        // The notification is shown before prefs are loaded. Both happen before the worker thread
        // calls onHandleIntent, so userSession is ready for the callbacks.
        super.onCreate();
        showForegroundNotification();
        userSession = UserPrefs.instanceFor(this);
    }

    /**
     * The intent's contents are never read. Every run tries all seven steps, and each one returns
     * early when it has nothing to send.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        //用户数据
        uploadUserInfos();
        //设备
        uploadDevices();
        //体脂数据
        uploadBodyFatRecords();
        uploadBoundaries();
        uploadBoundaryInfoIds();
        uploadBoundaryRecords();
        //上传饮水数据
        uploadDrinks();
    }

    /**
     * 上传用户信息,包含可能修改头像的情况
     */
    public final void uploadUserInfos() {
        // Returns early when the user table is empty, before the full user list is loaded.
        if (!UserInfoDbManager.getInstance().hasUsers()) {
            return;
        }
        // Every stored user is sent on every run, whatever its flag, unlike the other steps, which
        // filter on flag 0.
        List<UserInfo> allUserInfos = UserInfoDbManager.getInstance().getAllUsers();
        if (allUserInfos == null || allUserInfos.isEmpty()) {
            return;
        }
        int count = allUserInfos.size();
        UserInfo userInfo;
        for (int i = 0; i < count; i++) {
            userInfo = allUserInfos.get(i);
            uploadUserInfo(userInfo);
            try {
                // Pauses 500 ms after each user, including the last, so three users add about 1.5
                // s of sleep. An interrupt is only logged, and the loop carries on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the form params for one user. The head image is attached as a file only when its path
     * begins with /storage/emulated/. After a 200 response the stored path is replaced by the
     * server's obj, so a later run attaches the file again only if that value still starts with
     * the same prefix.
     */
    public final void uploadUserInfo(final UserInfo userInfo) {
        HttpParams params = new HttpParams();
        String headImage = userInfo.getUserHeadImage();
        if (!TextUtils.isEmpty(headImage) && headImage.startsWith("/storage/emulated/")) {
            params.put("file", new File(userInfo.getUserHeadImage()));
        }
        params.put("uid", userInfo.getUid());
        params.put("email", userSession.getEmail());
        params.put("userName", userInfo.getUserName());
        // Numeric fields go out as strings through + "", so a height of 170 is sent as "170".
        params.put("sex", userInfo.getSex() + "");
        params.put("heightCm", userInfo.getHeightCm() + "");
        params.put("targetWeightKg", userInfo.getTargetWeightKg() + "");
        params.put("age", userInfo.getAge() + "");
        params.put("birthday", DateTimeUtils.format(userInfo.getBirthdayTimeStampMs()));
        // timeStamp carries the raw birthday in milliseconds, the same value that is formatted
        // into birthday on the line above.
        params.put("timeStamp", userInfo.getBirthdayTimeStampMs() + "");
        params.put("headImage", userInfo.getUserHeadImage());
        params.put("userType", userInfo.getUserType() + "");
        params.put("deviceHeaderIndex", userInfo.getDeviceHeaderIndex() + "");
        Logger.log("***params-->" + params);
        ServerApi.getInstance().addMoreInfo(params, this, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                UploadImage uploadImage = MyApplication.getGson().fromJson(response.body(), UploadImage.class);
                Logger.log("****uploadImage-->" + uploadImage);
                // The row is changed only when parsing succeeds and the code is 200. Otherwise the
                // local record keeps its old head-image path and flag.
                if (uploadImage != null && uploadImage.getCode() == 200) {
                    userInfo.setUserHeadImage(uploadImage.getObj());
                    userInfo.setFlag(1);
                    userInfo.setEmail(userSession.getEmail());
                    Logger.log("***更新用户数据表userInfo-->" + userInfo);
                    UserInfoDbManager.getInstance().updateUserInfo(userInfo);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // Failures are only logged; no local state changes.
                Logger.log("****response-->" + response.raw().toString());
            }
        });
    }

    /**
     * 上传设备
     */
    public final void uploadDevices() {
        // Collects devices whose flag is 0 and sends them in one JSON request.
        List<DeviceInfo> devices = DeviceInfoDbHelper.getAllDevices();
        if (devices == null || devices.isEmpty()) {
            return;
        }
        List<DeviceInfoEntity> entities = new ArrayList<>();
        final List<DeviceInfo> pendingDevices = new ArrayList<>();
        int len = devices.size();
        DeviceInfo device;
        for (int i = 0; i < len; i++) {
            // A flag of 0 marks a device not yet uploaded. pendingDevices holds the same objects
            // as entities, so the callback can flag exactly the rows that were sent.
            if (devices.get(i).getFlag() == 0) {
                device = devices.get(i);
                DeviceInfoEntity entity = DeviceInfoConverter.toEntity(device);
                pendingDevices.add(device);
                entities.add(entity);
            }
        }
        String devicesJson = MyApplication.getGson().toJson(entities);
        // Gson turns an empty list into "[]", so this guard returns when every device already has
        // flag 1.
        if (TextUtils.isEmpty(devicesJson) || devicesJson.equals("[]")) {
            return;
        }
        ServerApi.getInstance().bindDevice(devicesJson, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                ComMsgCode comMsgCode = JsonUtils.fromJson(response.body(), ComMsgCode.class);
                // On 200, each sent device gets flag 1 and the current session email before the
                // batch is written back.
                if (comMsgCode.getCode() == 200) {
                    int len = pendingDevices.size();
                    DeviceInfo device;
                    for (int i = 0; i < len; i++) {
                        device = pendingDevices.get(i);
                        device.setFlag(1);
                        device.setEmail(userSession.getEmail());
                    }
                    DeviceInfoDbHelper.markDevicesUploaded(pendingDevices);
                }
            }
        });
    }

    /**
     * First calls a cheap pending check, then loads every body-fat record and keeps only those
     * with flag 0.
     */
    public final void uploadBodyFatRecords() {
        if(!BodyFatService.hasPendingRecords()) return;
        List<BodyFat> bodyFats = BodyFatService.getAllBodyFats();
        if (bodyFats == null || bodyFats.isEmpty()) {
            return;
        }
        List<UploadBodyFatEntity> entities = new ArrayList<>();
        final List<BodyFat> pendingFats = new ArrayList<>();
        int len = bodyFats.size();
        BodyFat bodyFat;
        for (int i = 0; i < len; i++) {
            bodyFat = bodyFats.get(i);
            if (bodyFat.getFlag() == 0) {
                pendingFats.add(bodyFat);
                UploadBodyFatEntity entity = new UploadBodyFatEntity();
                // Each numeric measurement is turned into a string, so a weightKg of 72.5 is sent
                // as "72.5".
                entity.setAge(bodyFat.getAge() + "");
                entity.setBodyAge(bodyFat.getBodyAge() + "");
                entity.setBodyType(bodyFat.getBodyType() + "");
                entity.setBodyScore(bodyFat.getBodyScore() + "");
                entity.setBoneKg(bodyFat.getBoneKg() + "");
                entity.setBmi(bodyFat.getBmi() + "");
                entity.setFat(bodyFat.getFat() + "");
                entity.setHeight(bodyFat.getHeight() + "");
                entity.setImpedance(bodyFat.getImpedance() + "");
                entity.setObsLevel(bodyFat.getObsLevel() + "");
                entity.setProtein(bodyFat.getProtein() + "");
                entity.setSex(bodyFat.getSex() + "");
                entity.setTimeStamp(bodyFat.getTimeStamp() + "");
                entity.setUid(bodyFat.getUid());
                entity.setInfoId(bodyFat.getInfoId());
                // userType comes from the current prefs, not from the record, and the prefs are
                // looked up again for every record.
                entity.setUserType(UserPrefs.instanceFor(this).getUserType()+"");
                entity.setMetabolize(bodyFat.getMetabolize() + "");
                entity.setMuscleKg(bodyFat.getMuscleKg() + "");
                entity.setVisceralfat(bodyFat.getVisceralfat() + "");
                entity.setWatercontent(bodyFat.getWatercontent() + "");
                entity.setNofatWeightKg(bodyFat.getNofatWeightKg() + "");
                entity.setSubFat(bodyFat.getSubFat() + "");
                entity.setStandardWeightKg(bodyFat.getStandardWeightKg() + "");
                entity.setWeightKg(bodyFat.getWeightKg() + "");
                entity.setHeartRate(bodyFat.getHeartRate() + "");
                // The scale name is what fills the scaleType field.
                entity.setScaleType(bodyFat.getScaleName());
                entity.setStandTime(bodyFat.getStandTime()+"");
                entity.setDataType(bodyFat.getDataType() + "");
                entity.setAccuracyType(bodyFat.getAccuracyType()+"");
                entities.add(entity);
            }
        }
        // When every loaded record already has flag 1, nothing is sent.
        if (entities.isEmpty()) return;
        String json = MyApplication.getGson().toJson(entities);
        ServerApi.getInstance().uploadUserWeightJson(json, this, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                ComMsgCode comMsgCode = JsonUtils.fromJson(response.body(), ComMsgCode.class);
                // Only on a parsed 200 response are the sent records set to flag 1 and written
                // back as one batch.
                if (comMsgCode != null && comMsgCode.getCode() == 200) {
                    int len = pendingFats.size();
                    BodyFat fat;
                    for (int i = 0; i < len; i++) {
                        fat = pendingFats.get(i);
                        fat.setFlag(1);
                    }
                    BodyFatService.updateBodyFats(pendingFats);
                }
            }
        });
    }

    public final void uploadDrinks() {
        // The drink helper already returns only pending rows, so there is no flag filter here. The
        // list is final so the callback can mark the very objects that were sent.
        final List<DrinkEntity> drinks = DrinkService.getInstance().getPendingDrinks();
        if (drinks == null || drinks.isEmpty()) {
            return;
        }
        String payload = JSON.toJSONString(drinks);
        ServerApi.getInstance().uploadDrinkData(payload, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseVo baseVo = JsonUtils.fromJson(response.body(), BaseVo.class);
                if (baseVo.getCode() == 200) {
                    markDrinksUploaded(drinks);
                }
            }
        });
    }

    /**
     * Synchronized on the service instance, so it shares a lock with the other synchronized
     * boundary and drink methods.
     */
    public final synchronized void uploadBoundaries() {
        final List<Boundary> boundaries = BoundaryService.getPendingBoundaries();
        if (boundaries == null || boundaries.isEmpty()) {
            return;
        }
        String payload = JSON.toJSONString(boundaries);
        ServerApi.getInstance().postDataPayload(payload, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseVo baseVo = JsonUtils.fromJson(response.body(), BaseVo.class);
                if (baseVo.getCode() == 200) {
                    markBoundariesUploaded(boundaries);
                }
            }
        });
    }

    public final synchronized void uploadBoundaryInfoIds() {
        // Sends only the infoId of each deleted boundary; for example, two deleted rows produce a
        // JSON array of their two id strings.
        final List<Boundary> deletedBoundaries = BoundaryService.getDeletedBoundaries();
        if (deletedBoundaries == null || deletedBoundaries.isEmpty()) {
            return;
        }
        List<String> infoIds = new ArrayList<>();
        int len = deletedBoundaries.size();
        Boundary boundary;
        for (int i = 0; i < len; i++) {
            boundary = deletedBoundaries.get(i);
            infoIds.add(boundary.getInfoId());
        }
        String json = JSON.toJSONString(infoIds);
        ServerApi.getInstance().deleteInfoIds(json, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseVo baseVo = JsonUtils.fromJson(response.body(), BaseVo.class);
                if (baseVo.getCode() == 200) {
                    // After the server confirms with 200, the deleted rows are removed from local
                    // storage through saveBoundaries.
                    saveBoundaries(deletedBoundaries);
                }
            }
        });
    }

    public final void uploadBoundaryRecords() {
        // Sends the target boundaries in full through postDataString, apart from the pending set
        // that uploadBoundaries handles.
        final List<Boundary> undownBoundaries = BoundaryService.getPendingTargetBoundaries();
        if (undownBoundaries == null || undownBoundaries.isEmpty()) {
            return;
        }
        String json = JSON.toJSONString(undownBoundaries);
        ServerApi.getInstance().postDataString(json, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseVo baseVo = JsonUtils.fromJson(response.body(), BaseVo.class);
                if (baseVo.getCode() == 200) {
                    // On 200, the sent boundaries get flag 1 and are stored with replaceBoundaries
                    // instead of saveBoundaries.
                    markBoundariesSynced(undownBoundaries);
                }
            }
        });
    }

    /**
     * Sets flag 1 on every boundary in the list, then saves them. It differs from
     * markBoundariesSynced only in the storage call used.
     */
    public final synchronized void markBoundariesUploaded(List<Boundary> boundaries) {
        for (Boundary boundary : boundaries) {
            boundary.setFlag(1);
        }
        BoundaryService.saveBoundaries(boundaries);
    }

    public final synchronized void markBoundariesSynced(List<Boundary> boundaries) {
        for (Boundary boundary : boundaries) {
            boundary.setFlag(1);
        }
        BoundaryService.replaceBoundaries(boundaries);
    }

    /**
     * Sets flag 1 on every drink that was sent and writes them back together, so the next run does
     * not return them as pending.
     */
    public final synchronized void markDrinksUploaded(List<DrinkEntity> drinks) {
        for (DrinkEntity drink : drinks) {
            drink.setFlag(1);
        }
        DrinkService.getInstance().updateDrinks(drinks);
    }

    // 服务器确认后删除本地记录
    public final synchronized void saveBoundaries(List<Boundary> boundaries) {
        // Called only from the uploadBoundaryInfoIds callback, under the same instance lock as the
        // other boundary steps.
        BoundaryService.deleteBoundaries(boundaries);
    }
}
