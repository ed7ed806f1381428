/*
 * Drives a Bluetooth scale client for the app. init builds the client from one callbacks object,
 * scan options and a state listener. The start methods (startScan, startSilentScan,
 * startTorreSync, connectDevice, connectDirect, startWifiConfig) set a mode before searching or
 * connecting. Client events come back through the anonymous listeners, which branch on that mode
 * and on the device's protocol, type and connect type, then forward readings, store devices or
 * history, or call the page listeners. User sync and per-user history both walk the stored user
 * list through the shared userIndex, one user per round trip, and stop after the last user or at
 * index 10. Because mode, syncPending, connectState, torreDevice and bodyFatList are shared by all
 * the callbacks, a start method must set mode before the events it expects arrive.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.device.R;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;
import com.norveto.ppscale.vo.PPScaleSendState;
import com.norveto.ppscale.vo.PPUserModel;
import com.norveto.ppscale.vo.PPWifiModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScaleManager {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed manager rather than a half-built one.
     */
    public static volatile ScaleManager instance;

    /**
     * Created by init. Many methods call it without a null check, so init must run before them.
     */
    public BluetoothUtil sdkClient;

    /**
     * Unit index used for weight conversion and for the data sent to the scale. startScanInternal
     * sets it, and live readings from listed or broadcast scales overwrite it with the unit the
     * scale reports.
     */
    public int unitType = 0;
    public Context context;

    /**
     * Position in the stored user list, shared by user sync (onUserSent), per-user history
     * (onHistoryStart, saveHistoryTorre, nextTorreUser) and the group number sent to the scale.
     * syncUsers and syncTorreHistory reset it to 0.
     */
    public int userIndex = 0;
    /**
     * Gates syncUsers outside history mode. The scan starts, onUserList and restartUserSync set it
     * true; connectDirect and startWifiConfig clear it.
     */
    public boolean syncPending = false;


    /**
     * Values of connectState.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_BUSY = 1;
    /**
     * STATE_BUSY while a data send, history request or follow-up connect is in flight. While it is
     * busy, disconnectTorre skips its forced disconnect outside history mode. Disconnect events,
     * new scans, disconnectHistory and forceDisconnect return it to STATE_IDLE.
     */
    public int connectState = STATE_IDLE;


    /**
     * Kept after init so that each start can change the address filter, user model and options,
     * then hand the builder back to the client with setBuilder before searching.
     */
    public BluetoothUtil.Builder sdkBuilder;
    /** Carries the factory-reset listener (set by the page that asks for the reset) to the client. */
    public ResetDeviceHelper resetHelper = new ResetDeviceHelper();
    /**
     * Page listeners. Each may be null, and every call site checks before use. clearListeners
     * nulls six of them and leaves the history, user, OTA and per-user history listeners in place.
     */
    public ScaleHistoryListener historyListener;
    public ConnectStateListener connectListener;
    public OnDeviceFoundListener deviceFoundListener;
    public SettingListener settingListener;
    public OnUserSyncListener userListener;
    public WifiScaleCallback wifiConfigListener;
    public OnWifiListListener wifiListListener;
    public OtaListener otaListener;
    public ScaleDataListener scaleListener;
    public TorreHistoryDataListener torreHistoryListener;

    /**
     * Device held during history mode before it is stored: a Torre-protocol scale found while
     * connectable, or the fixed-name scale. It is cleared when a scan or history sync starts,
     * after saveFatData reports an unstored device, on a failed user send or check, and by
     * disconnectTorre for Torre devices.
     */
    public PPDeviceModel torreDevice;
    /** The scale on the current link, once it can be written; null after a disconnect. */
    public PPDeviceModel connectedDevice;
    /**
     * Readings gathered for the current user during Torre history. sendUserInfo clears it before
     * each user's request, and nextTorreUser hands a copy to the listener.
     */
    public List<BodyFat> bodyFatList = new ArrayList<>();





    /**
     * Modes: scan is set by startScan and startSilentScan, direct by connectDirect, history by
     * startTorreSync and connectDevice, and send by startWifiConfig. The callbacks read the mode
     * at event time.
     */
    public static int MODE_SCAN = 0;
    public static int MODE_DIRECT = 1;
    public static int MODE_HISTORY = 2;
    public static int MODE_SEND = 3;

    public int mode = MODE_SCAN;
    /**
     * Passed to BleOptions by createBleOptions. startSilentScan sets 2, which also stops body data
     * from being sent when a scale becomes writable in scan mode; the other starts set 0.
     */
    public int scanMode = 0;

    /**
     * Creates the single shared manager on first use. It still needs init with a context before
     * any client call.
     */
    public static ScaleManager getInstance() {

        if (instance == null) {
            synchronized (ScaleManager.class) {
                if (instance == null) {
                    instance = new ScaleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Also used 200 ms after a Torre setting completes while in scan mode.
     */
    public void stopWeighing() {
        sdkClient.getController().pauseMeasure();
    }
    public void resumeWeighing() {
        sdkClient.getController().resumeMeasure();
    }

    /**
     * Every builder input (callbacks, options, state listener, reset helper) is set before build,
     * because the client is built once here. Later starts change only the builder and re-apply it.
     * The user sync store is initialised first so that onUserList can read the saved digest.
     */
    public void init(Context context) {
        this.context = context;
        BluetoothUtil.setDebug(true);
        UserSyncStore.getInstance().init(context);
        sdkBuilder = new BluetoothUtil.Builder(context);
        sdkBuilder.setCallbacks(createSdkCallbacks());
        // The options carry whatever scanMode holds now, which is 0 unless a start method ran
        // earlier.
        sdkBuilder.setOptions(createBleOptions());
        sdkBuilder.setStateListener(bleStateListener);
        sdkBuilder.setResetHelper(resetHelper);
        sdkClient = sdkBuilder.build();
    }

    /**
     * Builds one callbacks object. Its listeners read the manager's fields when each event
     * arrives, not when the object is built, so later changes to the mode or listeners take effect
     * without rebuilding.
     */
    public final ScaleCallbacks createSdkCallbacks() {
        ScaleCallbacks callbacks = new ScaleCallbacks();

        callbacks.setConfigWriteListener(new ConfigWriteListener() {

            @Override
            public void onWriteStart() {

            }


            @Override
            public void onSsidWritten(String mac, PPDeviceModel deviceModel) {

            }

            @Override
            public void onPasswordWritten(String mac, PPDeviceModel deviceModel) {
            }

            // In send mode, writes the SSID and password saved by startWifiConfig. A missing
            // client or empty SSID reports failure with an empty message and writes nothing. Other
            // modes ignore this event.
            @Override
            public void onReadyToWrite() {
                // WiFi 配网写数据
                if (mode == MODE_SEND ){
                    if (sdkClient == null || TextUtils.isEmpty(ssid)) {
                        if (wifiConfigListener != null) {
                            wifiConfigListener.onFail("");
                        }
                        return;
                    }
                    sdkClient.configWifi(ssid, wifiPassword);
                }
            }

            @Override
            public void onServerWritten(String s, PPDeviceModel deviceModel) {

            }
        });

        // 广播目标情况下使用
        callbacks.setBroadcastDeviceListener(new BroadcastDeviceListener() {
            // Broadcast devices are handled only in history mode, where handleDeviceFound either
            // reports a stored device or offers an unstored one for saving.
            @Override
            public void onDeviceFound(PPDeviceModel deviceModel) {
                if (mode == MODE_HISTORY) {
                    callDeviceFound(ScaleManager.this, deviceModel);
                }
            }
        });

        callbacks.setWeightDataListener(new WeightDataListener() {
            @Override
            public void onWeightData(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel) {
                if (bodyBaseModel != null) {
                    // A reading is accepted when the device type is CA or the weight is under 300
                    // kg. Otherwise the page gets onScanStart and no weight. Example: 305 kg from
                    // a non-CA scale is dropped.
                    if (deviceModel.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA || bodyBaseModel.getPpWeightKg() < 300) {
                        // 获取秤读到的单位
                        if (DeviceModelConfig.Names.listedScaleNames.contains(deviceModel.getDeviceName()) || deviceModel.getDeviceConnectType() == PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast) {
                            // Only listed scale names and broadcast scales replace unitType with
                            // the unit in the reading. Others keep the unit given at scan start.
                            unitType = DeviceInfoFactory.getUnitIndex(bodyBaseModel.getUnit());
                        }
                        // unitType 2 is passed on as 11 and other values pass unchanged, so 2
                        // becomes 11 while 1 stays 1.
                        int serverUnitKind = unitType == 2 ? 11 : unitType;
                        // Conversion also uses the device's accuracy type, so the same kilogram
                        // value may come out differently on scales of different accuracy.
                        float weightKg = WeightConverter.convert(UnitConverter.toUnitType(serverUnitKind), bodyBaseModel.getPpWeightKg(), deviceModel.deviceAccuracyType.getType());
                        //设置界面 称重回调监听
                        if (scaleListener != null) {
                            DeviceInfo deviceInfo = DeviceInfoFactory.fromDevice(deviceModel);
                            scaleListener.onWeightChanged(weightKg, deviceInfo, bodyBaseModel.getUnit());
                        }
                    } else {
                        if (scaleListener != null) {
                            scaleListener.onScanStart();
                        }
                    }
                }
            }
        });
        // 监听秤端测量结果返回
        callbacks.setLockDataListener(new LockDataListener() {
            @Override
            public void onLockData(PPBodyFatModel bodyFatModel, PPDeviceModel deviceModel) {
                // The same CA-or-under-300-kg rule as live weight. Rejected or errored lock data
                // puts the page back to scanning.
                if (deviceModel.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA || bodyFatModel.getPpWeightKg() < 300) {
                    callMeasureResult(ScaleManager.this, bodyFatModel, deviceModel);
                } else {
                    if (scaleListener != null) {
                        scaleListener.onScanStart();
                    }
                }
            }

            @Override
            public void onLockDataError() {
                if (scaleListener != null) {
                    scaleListener.onScanStart();
                }
            }
        });
        // 监听设备信息读取
        callbacks.setDeviceInfoListener(new DeviceInfoListener() {
            @Override
            public void onSerialNumberRead(PPDeviceModel deviceModel) {
                // Matches a solar-powered scale that has the heart-rate function bit set and
                // exactly this serial string. Such a scale is disconnected first and then reported
                // ready; any other serial is logged.
                if (deviceModel.devicePowerType == PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeSolar &&
                        (deviceModel.deviceFuncType & PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType()) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType() &&
                        deviceModel.getSerialNumber().equals("20220212")) {
                    disconnectTorre();
                    if (scaleListener != null) {
                        DeviceInfo deviceInfo = DeviceInfoFactory.fromDevice(deviceModel);
                        scaleListener.onDeviceReady(deviceInfo);
                    }
                } else {
                    Logger.log("getSerialNumber  " + deviceModel.getSerialNumber());
                }
            }

            @Override
            public void onDeviceInfoRead(PPDeviceModel deviceModel) {
                // Built before the branches so the settings listener receives the device info in
                // every mode.
                DeviceInfo info = DeviceInfoFactory.fromDevice(deviceModel);
                // History mode copies the battery level and a non-empty model number onto the held
                // torreDevice, so the later save reports them.
                if (mode == MODE_HISTORY) {
                    if (torreDevice != null) {
                        torreDevice.setBatteryPower(deviceModel.getBatteryPower());
                        if (!TextUtils.isEmpty(deviceModel.getModelNumber())) {
                            torreDevice.setModelNumber(deviceModel.getModelNumber());
                        }
                    }
                    // Health Scale5：保存设备后断开连接
                    if (deviceModel.getDeviceName().equals("Health Scale5")) {
                        // For the fixed-name scale, the device is offered for saving with no
                        // reading right after its info arrives, then the link is dropped. The save
                        // step reports it only if the MAC is not yet stored.
                        callSaveFat(ScaleManager.this, null, deviceModel);
                        forceDisconnect();
                    }

                } else {
                    // Outside history mode, a stored device with a non-empty model number gets
                    // that number written back and its flag reset to 0. An unstored device or an
                    // empty model number changes nothing.
                    DeviceInfo deviceInfo = DeviceInfoDbHelper.findByMac(deviceModel.getDeviceMac());
                    if (deviceInfo != null) {
                        if (!TextUtils.isEmpty(deviceModel.getModelNumber())) {
                            deviceInfo.setModelNumber(deviceModel.getModelNumber());
                            deviceInfo.setFlag(0);
                            DeviceInfoDbHelper.update(deviceInfo);
                        }
                    }
                }

                if (settingListener != null) {
                    settingListener.onDeviceInfoReceived(info);
                }
            }

            @Override
            public void onUnitRead(int scaleUnit) {

            }
        });
        // 历史数据
        callbacks.setHistoryDataCallback(new HistoryDataCallback() {
            @Override
            public void onHistoryStart() {
                // Announces the user at userIndex whose history is starting. An index past the
                // list end or a null list announces nothing.
                List<UserInfo> userInfos = UserInfoDbManager.getInstance().getUsers();
                if (torreHistoryListener != null && userInfos != null && userIndex < userInfos.size()) {
                    torreHistoryListener.onSyncUser(userInfos.get(userIndex));
                }
            }

            @Override
            public void onHistoryData(PPBodyFatModel bodyFatModel, String time) {
                // Torre-protocol readings are collected per user in bodyFatList. Other protocols
                // are reported one at a time. A null reading goes to the non-Torre path, where
                // reportHistory ignores it.
                if (bodyFatModel != null && bodyFatModel.getDeviceModel().deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                    // 托尔协议 需要存储一个用户的多个数据
                    callHistoryTorre(ScaleManager.this, bodyFatModel, time);
                } else {
                    // 普通协议,独立返回不需要存储用户数据
                    callHistoryData(ScaleManager.this, bodyFatModel, time);
                }
            }

            @Override
            public void onHistoryEnd(PPDeviceModel deviceModel) {
                // For Torre, the end of one user's history moves on to the next user. For other
                // protocols, and for a null device, restartDeviceConnect ends the session: it
                // deletes history on the scale, then disconnects after 300 ms.
                if (deviceModel != null && deviceModel.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                    nextTorreUser();
                } else {
                    callDeviceGone(ScaleManager.this, deviceModel);
                }
            }
        });

        // 设置回调
        callbacks.setDeviceSettingListener(new DeviceSettingListener() {

            @Override
            public void onSettingStart() {
                if (settingListener != null) {
                    settingListener.onSettingStart();
                }
            }

            @Override
            public void onSettingSuccess() {
                if (settingListener != null) {
                    settingListener.onSettingDone();
                }
            }

            @Override
            public void onSettingResult(int type) {
                if (settingListener != null) {
                    settingListener.onProgressChanged(type);
                }
            }

            @Override
            public void onSettingCancel() {

            }

            @Override
            public void onSettingFail() {
                if (settingListener != null) {
                    settingListener.onSettingFail();
                }
            }

            // For a Torre device, pending history sync is cancelled, and after 200 ms the mode is
            // read again: history mode re-checks and resends users, scan mode pauses measuring.
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one.
            @Override
            public void onSettingComplete(PPDeviceModel deviceModel) {
                if (settingListener != null) {
                    settingListener.onUnbindFinished();
                }
                if (deviceModel != null && deviceModel.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                    // 取消历史同步操作
                    getInstance().cancelHistorySync();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mode == MODE_HISTORY){
                                syncPending = true;
                                callUserVerify(ScaleManager.this);
                            }else if (mode == MODE_SCAN){
                                stopWeighing();
                            }
                        }
                    }, 200);
                }
            }
        });

        // 配置网络
        callbacks.setWifiConfigListener(new WifiConfigListener() {
            @Override
            public void onConfigState(PPConfigStateMenu configState, String info) {
                if (wifiConfigListener != null) {
                    String errorMsg = "";
                    if (configState == PPConfigStateMenu.CONFIG_STATE_SUCCESS) {
                        wifiConfigListener.onSuccess(errorMsg);
                    } else if (configState == PPConfigStateMenu.CONFIG_STATE_EXIT) {
                    } else {
                        errorMsg = WifiConfigMessage.getMessage(configState, context);
                        if (!TextUtils.isEmpty(info)) {
                            errorMsg = errorMsg + " - " + info;
                        }
                        wifiConfigListener.onFail(errorMsg);
                    }
                }
            }

            @Override
            public void onWifiList(List<PPWifiModel> wifiList) {
                if (wifiListListener != null) {
                    wifiListListener.onWifiListResult(wifiList);
                }
            }
        });

        // 返回unid
        callbacks.setDeviceIdListener(new DeviceIdListener() {
            // The device id also counts as Wi-Fi setup success and is passed as the success
            // message.
            @Override
            public void onDeviceId(String unId, PPDeviceModel deviceModel) {
                if (wifiConfigListener != null) {
                    wifiConfigListener.onSuccess(unId);
                }
            }
        });

        // 获取已经绑定用户的状态改变的结果回调
        callbacks.setUserSyncListener(new UserSyncListener() {
            @Override
            public void onSyncStart() {
                if (userListener != null) {
                    userListener.onSyncStart();
                }
            }

            // Compares the scale's email list with the first stored user's email, and the digest
            // of the stored user list with the one saved after the last full sync. In scan mode,
            // measuring starts at once when both match; otherwise users are checked and resent.
            // History mode re-checks without comparing. A null or empty email list does nothing.
            @Override
            public void onUserList(List<String> emails) {
                if (emails != null && !emails.isEmpty()) {
                    List<UserInfo> infos = UserInfoDbManager.getInstance().getUsers();

                    boolean emailEnable = false;
                    // With no stored users the email is null, so no entry can match and scan mode
                    // goes to the user check.
                    String email = (infos == null || infos.isEmpty()) ? null : infos.get(0).getEmail();
                    for (String e : emails) {
                        // A substring match: any scale entry that contains the stored email
                        // counts.
                        if (email != null && e.contains(email)) {
                            emailEnable = true;
                        }
                    }
                    // String.valueOf calls the list's toString, the same text onUserSent hashes,
                    // so an unchanged user list gives an equal digest.
                    String md5Encoder = Md5Util.encode(String.valueOf(infos));

                    Logger.log("user md5 md5Encoder " + "新的 = " + md5Encoder);
                    Logger.log("user md5 spMd5Encoder " + "取出= " + UserSyncStore.getInstance().getUserMd5());
                    if (mode == MODE_SCAN) {
                        if (emailEnable && md5Encoder.equals(UserSyncStore.getInstance().getUserMd5())) {
                            if (sdkClient != null) {
                                sdkClient.getController().startMeasure();
                            }
                        } else {
                            syncPending = true;
                            callUserVerify(ScaleManager.this);
                        }
                    } else if (mode == MODE_HISTORY) {
                        syncPending = true;
                        callUserVerify(ScaleManager.this);
                    }
                }
            }

            @Override
            public void onUserDeleted() {
                if (userListener != null) {
                    userListener.onDeleteSyncSuccess();
                }
            }

            @Override
            public void onSyncError() {
                if (userListener != null) {
                    userListener.onSyncFailed();
                }
            }

            @Override
            public void onUserDeleteFail() {
                if (userListener != null) {
                    userListener.onDeleteSyncFailed();
                }
            }

            // Each confirmation advances userIndex. Past the last user, or at index 10, the list
            // digest is saved and sync ends; otherwise the next user goes out with groupNum equal
            // to its index. Example with 3 users: syncUsers sends 0, then confirmations send 1 and
            // 2, and the third makes the index 3 and finishes.
            @Override
            public void onUserSent() {
                List<UserInfo> userInfos = UserInfoDbManager.getInstance().getUsers();
                if (userInfos != null && !userInfos.isEmpty()) {
                    if (sdkClient != null) {
                        userIndex++;
                        if (userIndex > userInfos.size() - 1 || userIndex >= 10) {
                            // 所有用户已同步，保存用户列表摘要
                            String md5Encoder = Md5Util.encode(userInfos.toString());
                            Logger.log("user md5 md5Encoder " + "存入 = " + md5Encoder);
                            UserSyncStore.getInstance().saveUserMd5(md5Encoder);
                            if (userListener != null) {
                                userListener.onSyncSuccess();
                                userListener.onSyncEnd();
                            }
                            // After a full sync, history mode offers the held device for saving,
                            // while scan mode starts measuring.
                            if (mode == MODE_HISTORY) {
                                callClearDevice(ScaleManager.this);
                            } else if (mode == MODE_SCAN) {
                                sdkClient.getController().startMeasure();
                            }
                        } else {
                            UserInfo info = userInfos.get(userIndex);
                            PPUserModel userModel = BodyFatFactory.toUserModel(info);
                            userModel.groupNum = userIndex;
                            if (userListener != null) {
                                userListener.onSyncUser(info);
                            }
                            sdkClient.getController().syncUser(userModel);
                        }
                    }
                }
            }

            @Override
            public void onUserSendFail() {
                if (userListener != null) {
                    userListener.onSyncFailed();
                }
                // Clearing the held device lets the next history scan pick up a connectable Torre
                // scale again, since that branch needs torreDevice to be null.
                torreDevice = null;
            }
        });

        return callbacks;
    }

    /**
     * A field initializer, so it exists before init hands it to the builder. Its messages use
     * context, which is only set by init.
     */
    public BleStateListener bleStateListener = new BleStateListener() {
        @Override
        public void onSwitchStateChanged(PPBleSwitchState momde) {
            // Bluetooth off tells the page it is disconnected and on tells it a connection is
            // starting; any other switch state is only logged.
            if (momde == PPBleSwitchState.PPBleSwitchStateOff) {
                Logger.error(context.getString(R.string.system_bluetooth_disconnect));
                if (scaleListener != null) {
                    scaleListener.onDisconnected();
                }
            } else if (momde == PPBleSwitchState.PPBleSwitchStateOn) {
                Logger.log(context.getString(R.string.system_blutooth_on));
                if (scaleListener != null) {
                    scaleListener.onConnecting();
                }
            } else {
                Logger.error(context.getString(R.string.system_bluetooth_abnormal));
            }
        }

        @Override
        public void onWorkStateChanged(PPBleWorkState momde, PPDeviceModel device) {
            if (momde == PPBleWorkState.PPBleWorkStateConnected) {
                Logger.log(context.getString(R.string.device_connected));
            } else if (momde == PPBleWorkState.PPBleWorkStateConnecting) {
                Logger.log(context.getString(R.string.device_connecting));
            } else if (momde == PPBleWorkState.PPBleWorkStateDisconnected) {
                // A disconnect clears connectState and connectedDevice after telling the connect
                // listener.
                Logger.log(context.getString(R.string.device_disconnected));
                if (connectListener != null) {
                    connectListener.onDisconnected();
                }
                connectState = STATE_IDLE;
                connectedDevice = null;
            } else if (momde == PPBleWorkState.PPBleStateSearchCanceled) {
                Logger.log(context.getString(R.string.stop_scanning));
            } else if (momde == PPBleWorkState.PPBleWorkSearchTimeOut) {
                Logger.log(context.getString(R.string.scan_timeout));
                if (scaleListener != null) {
                    scaleListener.onScanStop();
                }
            } else if (momde == PPBleWorkState.PPBleWorkStateSearching) {
                Logger.log(context.getString(R.string.scanning));
            } else if (momde == PPBleWorkState.PPBleWorkStateWritable) {
                Logger.log(context.getString(R.string.writable));
                // The device is recorded as connectedDevice before any mode-specific step.
                connectedDevice = device;
                if (connectListener != null) {
                    connectListener.onConnected();
                }

                if (mode ==MODE_SEND){
                    // Send mode checks the client and address now and again inside the task, since
                    // either may change during the 200 ms wait before the address is sent.
                    if (sdkClient == null || TextUtils.isEmpty(deviceAddress)) {
                        if (wifiConfigListener != null) {
                            wifiConfigListener.onFail("");
                        }
                        return;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (sdkClient != null && !TextUtils.isEmpty(deviceAddress)) {
                                sdkClient.sendAddress(deviceAddress);
                            }
                        }
                    }, 200);
                }else if (mode == MODE_SCAN ) {
                    // Scan mode sends the user's body data once the scale can be written, except
                    // for scanMode 2.
                    if (scanMode != 2){
                        // 发送人体参数
                        callSendData(ScaleManager.this, device);
                    }
                }
            } else if (momde == PPBleWorkState.PPBleWorkStateConnectable) {
                Logger.log(context.getString(R.string.Connectable));
                // 扫描到设备回调的数据
                if (device.deviceConnectAbled) {
                    DeviceInfo deviceInfo = DeviceInfoDbHelper.findByMac(device.getDeviceMac());
                    if (device.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                        if (mode == MODE_HISTORY) {
                            // History mode takes only an unstored Torre scale, and only while none
                            // is held. It stops the scan and tells the page on the main thread. A
                            // later connectDevice then reuses this held model.
                            if (deviceInfo == null && torreDevice == null) {
                                torreDevice = device;
                                stopScan();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (deviceFoundListener != null) {
                                            DeviceInfo info = DeviceInfoFactory.fromDevice(device);
                                            deviceFoundListener.onTorreDeviceFound(info);
                                        }
                                    }
                                });
                            }
                        } else {


                            // Outside history mode a stored Torre scale is connected at once,
                            // while an unstored one is only reported to the page.
                            if (deviceInfo != null) {
                                stopScan();
                                sdkClient.connectDevice(device);
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 未绑定的设备
                                        if (scaleListener != null) {
                                            scaleListener.onUnboundDeviceFound();
                                        }
                                    }
                                });
                            }

                        }

                    } else if ((mode == MODE_HISTORY) && device.getDeviceName().equals("Health Scale5")) {
                        // An unstored fixed-name scale in history mode is held and connected. Its
                        // device info event then saves it and disconnects.
                        if (deviceInfo == null) {
                            torreDevice = device;
                            stopScan();
                            sdkClient.connectDevice(device);
                        }
                    } else if (mode != MODE_HISTORY &&
                            device.getDeviceConnectType() == PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect &&
                            device.deviceType != PPScaleDefine.PPDeviceType.PPDeviceTypeCA) {
                        // Direct, non-CA scales outside history mode are connected without
                        // checking whether they are stored.
                        stopScan();
                        sdkClient.connectDevice(device);
                    }
                }

            } else {
                Logger.error(context.getString(R.string.bluetooth_status_is_abnormal));

            }
        }

    };

    /**
     * Offers a device whose MAC is not stored to the device-found listener, with a BodyFat built
     * from the reading, or null and no unit when there is none. A stored device or a missing
     * listener reports nothing and leaves torreDevice untouched.
     */
    public final void saveFatData(PPBodyFatModel bodyFatModel, PPDeviceModel deviceModel) {
        if (deviceFoundListener != null) {
            DeviceInfo oldDeviceInfo = DeviceInfoDbHelper.findByMac(deviceModel.getDeviceMac());
            if (oldDeviceInfo == null) {
                DeviceInfo newDeviceInfo = DeviceInfoFactory.fromDevice(deviceModel);
                BodyFat bodyFat = null;
                if (bodyFatModel != null) {
                    bodyFat = BodyFatFactory.create(bodyFatModel, 0);
                    bodyFat.setAccuracyType(deviceModel.deviceAccuracyType.getType());
                    deviceFoundListener.onBodyFatData(bodyFat, newDeviceInfo, bodyFatModel.getUnit());
                } else {
                    deviceFoundListener.onBodyFatData(bodyFat, newDeviceInfo, null);
                }
                torreDevice = null;
            }
        }


    }

    /**
     * Builds the BodyFat and device info once, then branches on whether heart-rate measurement has
     * ended. Until it has, the page gets an incomplete result flagged false.
     */
    public final void reportMeasurement(PPBodyFatModel bodyFatModel, PPDeviceModel deviceModel) {
        if (bodyFatModel != null) {
            BodyFat bodyFat = BodyFatFactory.create(bodyFatModel, 0);

            bodyFat.setAccuracyType(deviceModel.deviceAccuracyType.getType());

            DeviceInfo deviceInfo = DeviceInfoFactory.fromDevice(deviceModel);
            if (bodyFatModel.isHeartRateEnd()) {
                // Debug log:  称重结束体脂日志
                Logger.log("monitorLockData  bodyFatModel weightKg = " + bodyFatModel.toString());
                // Only weights in (0, 230] kg are forwarded as complete. Example: 230.5 kg or 0 kg
                // ends here with nothing reported and no follow-up.
                if (bodyFatModel.getPpWeightKg() > 0 && bodyFatModel.getPpWeightKg() <= 230) {
                    int serverUnitKind = unitType == 2 ? 11 : unitType;
                    float weightKg = WeightConverter.convert(UnitConverter.toUnitType(serverUnitKind), bodyFatModel.getPpWeightKg(), deviceModel.deviceAccuracyType.getType());
                    if (scaleListener != null) {
                        scaleListener.onWeightChanged(weightKg, deviceInfo, bodyFatModel.getUnit());
                        scaleListener.onMeasureComplete(bodyFat, deviceInfo, bodyFatModel.getUnit(), true);
                    }
                    if (sdkClient != null) {
                        // Follow-up after a result: a connectable scale that is neither direct nor
                        // broadcast is connected and marked busy. A connectable scale without the
                        // history function bit is disconnected. Otherwise a Torre-protocol device
                        // goes through disconnectHistory.
                        if (deviceModel.deviceConnectAbled && deviceModel.getDeviceConnectType() != PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect && deviceModel.getDeviceConnectType() != PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast) {
                            // 连接设备
                            connectState = STATE_BUSY;
                            sdkClient.connectDevice(deviceModel);
                        } else if (deviceModel.deviceConnectAbled && (deviceModel.getDeviceFuncType() & PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType()) != PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType()) {
                            forceDisconnect();
                        } else if (deviceInfo.getProtocolType() == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.getType()) {
                            disconnectHistory(deviceModel);
                        }
                    }
                }
            } else {
                if (scaleListener != null) {
                    scaleListener.onMeasureComplete(bodyFat, deviceInfo, bodyFatModel.getUnit(), false);
                }
                Logger.log("正在测量心率");
            }
        }
    }

    /**
     * A device reported during history mode that is already stored goes to the listener as found.
     * An unstored one is offered for saving unless it is CA, Torre or the fixed-name scale.
     */
    public final void handleDeviceFound(PPDeviceModel deviceModel) {
        DeviceInfo deviceInfo = DeviceInfoDbHelper.findByMac(deviceModel.getDeviceMac());
        if (deviceInfo == null) {
            if (deviceModel.deviceType != PPScaleDefine.PPDeviceType.PPDeviceTypeCA
                    && deviceModel.deviceProtocolType != PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre
                    && !deviceModel.getDeviceName().equals("Health Scale5")) {
                saveFatData(null, deviceModel);
            }
        } else {
            if (deviceFoundListener != null) {
                deviceFoundListener.onDeviceFound(deviceInfo);
            }
        }
    }

    /**
     * Tags the reading with the uid of the user at userIndex and sets flag 0. An index past the
     * list end drops the reading.
     */
    public final void saveHistoryTorre(PPBodyFatModel bodyFatModel, String time) {
        if (bodyFatModel == null) return;
        BodyFat info = buildBodyFat(bodyFatModel, time);
        if (userIndex >= 0) {
            List<UserInfo> userInfos = UserInfoDbManager.getInstance().getUsers();
            if (userIndex < userInfos.size()) {
                UserInfo userInfo = userInfos.get(userIndex);
                info.setUid(userInfo.getUid());
                info.setFlag(0);
                bodyFatList.add(info);
            }

        }
    }

    /**
     * Non-Torre history readings go straight to the history listener with the device the reading
     * carries.
     */
    public final void reportHistory(PPBodyFatModel bodyFatModel, String time) {
        if (bodyFatModel == null) return;

        BodyFat info = buildBodyFat(bodyFatModel, time);
        DeviceInfo deviceInfo = DeviceInfoFactory.fromDevice(bodyFatModel.getDeviceModel());
        if (historyListener != null) {
            historyListener.onHistoryData(info, deviceInfo);
        }
    }

    /**
     * Runs after a successful send. A non-Torre scale with the history bit gets a history request
     * and is marked busy; one without it is disconnected unless direct. Torre devices take no
     * action here.
     */
    public final void handleHistoryDevice(PPDeviceModel model){
        if (model.deviceProtocolType != PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
            if ((model.getDeviceFuncType() & PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType()) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType()) {
                connectState = STATE_BUSY;
                //把历史数据发送
                sendHistoryRequest(model);
            } else {
                if (model.getDeviceConnectType() != PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect) {
                    disconnectHistory(model);
                }
            }
        }
    }

    /**
     * Installs a send-result listener, then sends the user data. The listener stays until
     * sendHistoryRequest replaces it or disconnectHistory clears it. Scales that cannot connect
     * get nothing.
     */
    public final void sendDataToDevice(PPDeviceModel model){
        if (model.deviceConnectAbled) {
            if (sdkClient != null) {
                connectState = STATE_BUSY;
                sdkClient.setSendResultListener(new SendResultListener() {
                    @Override
                    public void onSendResult(PPScaleSendState state) {
                        // On the settings page's direct link the page is told how the write ended.
                        if (mode == MODE_DIRECT && settingListener != null) {
                            // On the settings page's direct link, success and list end count as
                            // done; every other state counts as failure, including the unknown
                            // ones that are only logged below.
                            if (state == PPScaleSendState.PP_SEND_SUCCESS || state == PPScaleSendState.PP_SEND_LIST_END) settingListener.onSettingDone();
                            else settingListener.onSettingFail();
                        }
                        // Failure, device error and no connection all lead to disconnectHistory,
                        // while success and list end lead to handleHistoryDevice.
                        if (state == PPScaleSendState.PP_SEND_FAIL) {
                            Logger.log("发送失败");
                            callDisconnect(ScaleManager.this, model);
                        } else if (state == PPScaleSendState.PP_SEND_SUCCESS) {
                            Logger.log("发送成功");
                            callSendDone(ScaleManager.this, model);
                        } else if (state == PPScaleSendState.PP_DEVICE_ERROR) {
                            Logger.log("设备错误");
                            callDisconnect(ScaleManager.this, model);
                        } else if (state == PPScaleSendState.PP_DEVICE_NO_CONNECT) {
                            Logger.log("设备未连接");
                            callDisconnect(ScaleManager.this, model);
                        } else if (state == PPScaleSendState.PP_SEND_LIST_END) {
                            Logger.log("发送列表数据成功");
                            callSendDone(ScaleManager.this, model);
                        } else {
                            Logger.log("发送数据未知");
                        }
                    }
                });

                // Scales that calculate in-scale get the in-scale variant. Both variants take the
                // unit converted from unitType without the 2-to-11 mapping.
                if (model.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeInScale) {
                    sdkClient.sendDataInScale(UnitConverter.toUnitType(unitType));
                } else {
                    sdkClient.sendData(UnitConverter.toUnitType(unitType));
                }
            }
        }

    }
    /**
     * Rebuilt at each start because scanMode changes between plain and silent scans.
     */
    public final BleOptions createBleOptions() {
        BleOptions.Builder builder = new BleOptions.Builder();
        builder.setMode(scanMode);

        return builder.build();
    }

    public final void sendHistoryRequest(PPDeviceModel deviceModel) {
        // Set before requestHistory so that the first result is caught. It removes itself on that
        // first result, and any state other than success disconnects.
        sdkClient.setSendResultListener(new SendResultListener() {
            @Override
            public void onSendResult(PPScaleSendState state) {
                if (state == PPScaleSendState.PP_SEND_FAIL) {
                    Logger.log("发送失败");

                } else if (state == PPScaleSendState.PP_SEND_SUCCESS) {
                    Logger.log("发送成功");

                } else if (state == PPScaleSendState.PP_DEVICE_ERROR) {
                    Logger.log("设备错误");

                } else if (state == PPScaleSendState.PP_DEVICE_NO_CONNECT) {
                    Logger.log("设备未连接");
                }
                sdkClient.setSendResultListener(null);
                if (state != PPScaleSendState.PP_SEND_SUCCESS) {
                    callDisconnect(ScaleManager.this, deviceModel);
                }
            }

        });
        sdkClient.requestHistory();
    }

    /**
     * The time is parsed as "yyyy-MM-dd HH:mm:ss". A parse failure leaves the timestamp at 0
     * rather than dropping the reading. Each record gets a fresh random UUID and carries the
     * reading's heart rate and the device's accuracy type.
     */
    public final BodyFat buildBodyFat(PPBodyFatModel bodyFatModel, String time) {
        Logger.log("syncHistory " + time + " " + bodyFatModel.toString());
        long dateTime = 0;
        try {
            dateTime = DateTimeUtils.parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        BodyFat info = BodyFatFactory.create(bodyFatModel, dateTime, UUID.randomUUID().toString(), bodyFatModel.getPpHeartRate(), 0);
        info.setAccuracyType(bodyFatModel.getDeviceModel().deviceAccuracyType.getType());
        return info;
    }


    /**
     * Ends the history session on the page, deletes history on the scale, and after 300 ms runs
     * disconnectHistory. Without a client only the page is told.
     */
    public final void restartDeviceConnect(PPDeviceModel deviceModel) {
        if (historyListener != null) {
            historyListener.onHistoryEnd();
        }
        if (sdkClient != null) {
            sdkClient.deleteHistory();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callDisconnect(ScaleManager.this, deviceModel);
                }
            }, 300);
        }
    }

    /**
     * Searches with no address filter and with the given user's model, after clearing any held
     * device, so the connectable branch can hold a new Torre scale.
     */
    public void startTorreSync(UserInfo info) {
        this.mode = MODE_HISTORY;
        this.scanMode = 0;
        torreDevice = null;
        if (sdkBuilder != null) {
            sdkBuilder.setDeviceAddresses(null);
            sdkBuilder.setOptions(createBleOptions());
            PPUserModel userModel = BodyFatFactory.toUserModel(info);
            sdkBuilder.setUserModel(userModel);
            sdkClient.setBuilder(sdkBuilder);
            sdkClient.startSearch();
        }
    }

    /**
     * Finishes the current user's Torre history and asks for the next. Example with 2 users:
     * finishing user 0 sends user 1; finishing user 1 makes the index 2, past the end, and reports
     * success.
     */
    public void nextTorreUser() {
        List<UserInfo> userInfos = UserInfoDbManager.getInstance().getUsers();
        // 托尔
        if (torreHistoryListener != null && userIndex < userInfos.size()) {
            UserInfo completedUserInfo = userInfos.get(userIndex);
            List<BodyFat> _bodyFatList = new ArrayList<>();
            // A copy is passed because sendUserInfo clears bodyFatList for the next user right
            // after.
            _bodyFatList.addAll(bodyFatList);
            torreHistoryListener.onSyncUserData(completedUserInfo, _bodyFatList);
        }
        if (userInfos == null) return;
        if (userInfos.isEmpty()) return;
        if (sdkClient == null) return;
        userIndex++;
        if (userIndex > userInfos.size() - 1 || userIndex >= 10) {
            if (torreHistoryListener != null) {
                torreHistoryListener.onSyncSuccess();
            }
        } else {
            // 组索引时处理
            UserInfo info = userInfos.get(userIndex);
            PPUserModel userModel = BodyFatFactory.toUserModel(info);
            userModel.groupNum = userIndex;
            if (torreHistoryListener != null) {
                torreHistoryListener.onSyncUser(info);
            }
            sendUserInfo(userModel);
        }

    }

    /**
     * Saved by startWifiConfig and read when the scale becomes writable (address) and when it is
     * ready for data (SSID and password).
     */
    public String ssid, deviceAddress,wifiPassword;

    /**
     * Connects by MAC. The writable event then sends the address after 200 ms, and the
     * ready-to-write event sends the credentials.
     */
    public void startWifiConfig(String ssid,String wifiPassword, String wifiMac,String deviceAddress) {
        mode =MODE_SEND;
        syncPending =false;
        this.ssid = ssid;
        this.wifiPassword = wifiPassword;
        this.deviceAddress = deviceAddress;
        sdkClient.connectAddress(wifiMac);
    }

    /**
     * Plain scan with scanMode 0 and no held device, so the writable branch sends body data.
     */
    public void startScan(List<DeviceInfo> list, UserInfo info, boolean isHistory, int unitType) {
        Logger.log("App 开始启动扫描");
        this.mode = MODE_SCAN;
        this.scanMode = 0;

        torreDevice = null;
        startScanInternal(list, info, isHistory, unitType);
    }

    /**
     * Same as startScan, but scanMode 2 changes the scan options and skips the body-data send, and
     * the user model is never built for history.
     */
    public void startSilentScan(List<DeviceInfo> list, UserInfo info, int unitType) {
        Logger.log("App 开始启动扫描婴儿");
        this.mode = MODE_SCAN;
        this.scanMode = 2;
        torreDevice = null;
        startScanInternal(list, info, false, unitType);
    }

    /**
     * syncPending set true lets a later user check resend users. The stored devices become a MAC
     * filter, and a null or empty list searches with no filter.
     */
    public final void startScanInternal(List<DeviceInfo> list, UserInfo info, boolean isHistory, int unitType) {
        syncPending = true;
        this.unitType = unitType;
        connectState = STATE_IDLE;
        List<String> macList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            sdkBuilder.setDeviceAddresses(null);
        } else {
            for (DeviceInfo deviceInfo : list) {
                macList.add(deviceInfo.getAddress());
            }
            sdkBuilder.setDeviceAddresses(macList);
        }
        if (sdkBuilder != null) {
            // Options are rebuilt here so the scanMode chosen by the caller reaches the client.
            PPUserModel ppUserModel = BodyFatFactory.toScanUserModel(info, isHistory);
            sdkBuilder.setUserModel(ppUserModel);
            sdkBuilder.setOptions(createBleOptions());
            sdkClient.setBuilder(sdkBuilder);
            sdkClient.startSearch();
        }
    }

    public void stopSearch() {
        sdkClient.cancelSearch();
    }

    /**
     * Leaves the history, user, OTA and per-user history listeners set.
     */
    public void clearListeners() {
        this.scaleListener = null;
        this.deviceFoundListener = null;
        this.connectListener = null;
        this.settingListener = null;
        this.wifiConfigListener = null;
        this.wifiListListener = null;
    }

    /**
     * Static forwarders. The anonymous listeners call these with ScaleManager.this, and each one
     * just delegates to the matching instance method.
     */
    public static void callDeviceFound(final ScaleManager manager, final PPDeviceModel deviceModel) {
        manager.handleDeviceFound(deviceModel);

    }

    public static void callMeasureResult(final ScaleManager manager, final PPBodyFatModel bodyFatModel, final PPDeviceModel deviceModel) {

        manager.reportMeasurement(bodyFatModel, deviceModel);

    }

    public static void callHistoryData(final ScaleManager manager, final PPBodyFatModel bodyFatModel, final String time) {
        manager.reportHistory(bodyFatModel, time);
    }

    public static void callHistoryTorre(final ScaleManager manager, final PPBodyFatModel bodyFatModel, final String time) {

        manager.saveHistoryTorre(bodyFatModel, time);

    }

    public static void callDeviceGone(final ScaleManager manager, final PPDeviceModel deviceModel) {
        manager.restartDeviceConnect(deviceModel);
    }

    public static void callSendData(ScaleManager manager, PPDeviceModel deviceModel) {
        manager.sendDataToDevice(deviceModel);
    }
    public static void callSendDone(ScaleManager manager, PPDeviceModel deviceModel) {
        manager.handleHistoryDevice(deviceModel);
    }

    public static void callDisconnect(final ScaleManager manager, final PPDeviceModel deviceModel) {
        manager.disconnectHistory(deviceModel);
    }

    public static void callSaveFat(final ScaleManager manager, final PPBodyFatModel bodyFatModel, final PPDeviceModel deviceModel) {
        manager.saveFatData(bodyFatModel, deviceModel);
    }

    public static void callClearDevice(final ScaleManager manager) {
        manager.saveTorreDevice();
    }

    public static void callSyncUsers(final ScaleManager manager) {
        manager.syncUsers();
    }

    public static void callUserVerify(final ScaleManager manager) {
        manager.startUserVerify();

    }

    /**
     * Only history mode with a held device offers it for saving, with no reading.
     */
    public final void saveTorreDevice() {
        if (mode == MODE_HISTORY && torreDevice != null) {
            saveFatData(null, torreDevice);
        }
    }

    /**
     * Always restarts from user 0. It reports onSyncFailed when no users are stored, and
     * later users follow through onUserSent.
     */
    public final void syncUsers() {
        // Reset before the gate, so even a call that syncs nothing starts the next sync from user
        // 0.
        userIndex =0;
        // Runs when a sync was requested or in history mode; otherwise the call does nothing
        // further.
        if ((syncPending || mode == MODE_HISTORY)) {
            List<UserInfo> userInfos = UserInfoDbManager.getInstance().getUsers();
            if (userInfos == null || userInfos.isEmpty()) {
                if (userListener != null) {
                    userListener.onSyncFailed();
                }
            } else {
                if (sdkClient != null) {
                    int index =0;
                    UserInfo info = userInfos.get(index);
                    PPUserModel userModel = BodyFatFactory.toUserModel(info);
                    userModel.groupNum = index;
                    if (userListener != null) {
                        userListener.onSyncUser(userInfos.get(index));
                    }
                    sdkClient.getController().syncUser(userModel);
                }
            }
        }
    }

    public void setWifiCallback(WifiScaleCallback wifiConfigListener) {
        this.wifiConfigListener = wifiConfigListener;
    }

    public void setOnSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }

    // 校准秤
    public void setOnCalibrateListener(CalibrateListener calibrateListener) {
        // Handed straight to the controller and not stored on the manager.
        sdkClient.getController().setCalibrateListener(calibrateListener);
    }

    public void setOnWifiListListener(OnWifiListListener wifiListListener) {
        this.wifiListListener = wifiListListener;
    }

    public void setUnitType(int unitType) {
        // Sends the unit to the scale only; the unitType field used for conversion is left
        // unchanged.
        sdkClient.getController().setUnit(unitType);
    }

    public void setOnDeviceFoundListener(OnDeviceFoundListener deviceFoundListener) {
        this.deviceFoundListener = deviceFoundListener;
    }

    public void setOnUserListener(OnUserSyncListener userListener) {
        this.userListener = userListener;
    }

    public void setOnOtaListener(OtaListener otaListener) {
        this.otaListener = otaListener;
    }

    /**
     * Prefers the device model held from the scan, so the client gets the full model. It falls
     * back to the stored address when nothing is held.
     */
    public void connectDevice(DeviceInfo deviceInfo) {
        mode = MODE_HISTORY;
        this.scanMode = 0;

        if (torreDevice != null) {
            sdkClient.connectDevice(torreDevice);
        } else {
            sdkClient.connectAddress(deviceInfo.getAddress());
        }
    }

    /**
     * Direct link for settings. syncPending is cleared, so a user list arriving now does not
     * trigger a resend through syncUsers.
     */
    public void connectDirect(DeviceInfo deviceInfo) {
        mode = MODE_DIRECT;
        syncPending = false;
        sdkClient.connectAddress(deviceInfo.getAddress());
    }

    /**
     * Clears the send listener and marks the link idle before deciding. Non-direct devices go to
     * disconnectTorre, direct links stay connected and are logged, and a null model only logs an
     * error.
     */
    public final void disconnectHistory(PPDeviceModel model) {
        sdkClient.setSendResultListener(null);
        connectState = STATE_IDLE;
        if (model != null) {
            if (model.deviceConnectType != PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect) {
                disconnectTorre();
            }else {
                Logger.log("DeviceManager disConnectHistory, deviceModel:" +  model.toString());
            }
        }else {
            Logger.error("DeviceManager disConnectHistory, deviceModel is null");
        }
    }

    public void disconnectTorre() {
        if (sdkClient != null) {
            // History mode with a held Torre device clears it, stops searching and disconnects;
            // otherwise it forces a disconnect. Other modes disconnect only when not busy, and
            // disconnectHistory has already set idle before calling here.
            if (mode == MODE_HISTORY) {
                if (torreDevice != null && torreDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                    torreDevice = null;
                    Logger.log("App 主动断开");
                    sdkClient.stopSearch();
                    sdkClient.disconnect();
                } else {
                    forceDisconnect();
                }
            } else {
                if (connectState != STATE_BUSY) {
                    forceDisconnect();
                }
            }
        }
    }

    // 强制断开，不做其他判断
    public void forceDisconnect() {
        if (sdkClient != null) {
            Logger.log("App 强制主动断开");
            // Marks idle and stops any search before dropping the link, whatever the mode or busy
            // state.
            connectState = STATE_IDLE;
            sdkClient.stopSearch();
            sdkClient.disconnect();
        }
    }

    /**
     * Drops the link only; callers stop the search first.
     */
    public void disconnect() {
        if (sdkClient != null) {
            connectState = STATE_IDLE;
            sdkClient.disconnect();
        }
    }

    /**
     * Sends the stored users to the connected scale again, after a user check.
     */
    public void restartUserSync() {
        syncPending = true;
        callUserVerify(this);
    }

    public void stopScan() {
        if (sdkClient != null) {
            Logger.log("App 主动停止扫描");
            //暂停扫描
            sdkClient.stopSearch();
        }
    }

    public void startOta() {
        // shouldCancel always returns false, so the update is never cancelled from here. Prepare
        // and finish are not forwarded; start, failure, progress and success go to otaListener
        // when set.
        sdkClient.getController().startOTA(new OtaStateListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public boolean shouldCancel() {
                return false;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStartUpdate() {
                if (otaListener != null) {
                    otaListener.onStartUpdate();
                }
            }

            @Override
            public void onUpdateFail() {
                if (otaListener != null) {
                    otaListener.onUpdateFail();
                }
            }

            @Override
            public void onUpdateProgress(int progress) {
                if (otaListener != null) {
                    otaListener.onUpdateProgress(progress);
                }
            }

            @Override
            public void onUpdateSucess() {
                if (otaListener != null) {
                    otaListener.onUpdateSucess();
                }
            }
        });
    }

    // 从第一个用户开始获取托尔秤历史数据
    public void syncTorreHistory() {
        userIndex = 0;
        List<UserInfo> userInfos = UserInfoDbManager.getInstance().getUsers();
        // Sends only the first user. The rest follow through onHistoryEnd and nextTorreUser. No
        // users or no client sends nothing.
        if (userInfos != null && !userInfos.isEmpty() && sdkClient != null) {
            PPUserModel userModel = BodyFatFactory.toUserModel(userInfos.get(userIndex));
            userModel.groupNum = userIndex;
            sendUserInfo(userModel);
        }
    }

    public void sendUserInfo(PPUserModel userModel) {
        // Clearing first ensures the readings collected next belong to this user alone.
        if (bodyFatList != null) {
            bodyFatList.clear();
        }
        sdkClient.getController().requestUserHistory(userModel);
    }

    public void resetMeasure() {
        sdkClient.getController().resetMeasure();
    }

    public void checkUser(CheckUserListener checkUserListener) {
        sdkClient.getController().checkUser(checkUserListener);
    }

    /**
     * A successful check runs syncUsers. A failed one reports sync failure and drops the held
     * device, so a later history scan can pick it up again.
     */
    public final void startUserVerify() {
        checkUser(new CheckUserListener() {
            @Override
            public void onSuccess() {

                callSyncUsers(ScaleManager.this);
            }

            @Override
            public void onFail() {
                if (userListener != null) {
                    userListener.onSyncFailed();
                }
                torreDevice = null;
            }
        });
    }

    // 注销设备调用
    public void releaseClient() {
        sdkClient.release();
    }

    public void cancelHistorySync() {
        sdkClient.getController().cancelHistory();
    }

    public void bindDevice(String email, String token, String saveVal) {
        sdkClient.getController().bind(email, token, saveVal);
    }

    public void setOnTorreHistoryDataListener(TorreHistoryDataListener torreHistoryListener) {
        this.torreHistoryListener = torreHistoryListener;

    }

    public void setOnHistoryDataListener(ScaleHistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public void setOnScaleDataListener(ScaleDataListener listener) {
        this.scaleListener = listener;
    }

    public void setOnConnectStateListener(ConnectStateListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * Releases the controller and prints any exception instead of throwing. releaseClient is the
     * separate call that releases the client itself.
     */
    public void destroy() {
        if (sdkClient != null && sdkClient.getController() != null) {
            try {
                sdkClient.getController().release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
