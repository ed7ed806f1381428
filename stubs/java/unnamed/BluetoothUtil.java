// Stand-in for the scale SDK's Bluetooth client (scan, connect, protocol), talking to the one
// simulated scale (com.norveto.ppscale.business.ble.SimulatedScale) instead of a radio. Every
// callback arrives on the main looper, a little later, as from a device.
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.SimulatedScale;
import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;
import com.norveto.ppscale.vo.PPScaleSendState;
import com.norveto.ppscale.vo.PPUserModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BluetoothUtil {
    private static final String TAG = "SimScale";
    private static boolean debug;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Controller controller = new Controller();
    private Builder builder;
    private SendResultListener sendResultListener;
    private CalibrateListener calibrateListener;
    private SimulatedScale scale;
    /** Bumped when a scan or link ends, so that what was pending for it is dropped. */
    private int session;
    private boolean searching;
    private boolean connected;
    private boolean paused;
    private PPUnitType unit = PPUnitType.Unit_KG;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    BluetoothUtil(Builder builder) {
        this.builder = builder;
        if (builder.measureController != null) waitForStand(builder.measureController);
        if (builder.measureSession != null) timeStand(builder.measureSession);
    }

    /** Stand-time test: the user steps on the connected scale about a second later. */
    private void waitForStand(final MeasureController controller) {
        later(1000, () -> {
            if (controller.callback == null) return;
            if (SimulatedScale.get().standTestLinked) controller.callback.onTimingStarted();
            else controller.callback.onFailed();
        });
    }

    /** Stand-time test: the scale counts in tenths of a second until the user steps off. */
    private void timeStand(final MeasureSession session) {
        final SimulatedScale sim = SimulatedScale.get();
        if (!sim.standTestLinked) {
            later(300, () -> {
                if (session.failureListener != null) session.failureListener.onBleFailed();
            });
            return;
        }
        later(100, () -> {
            if (session.failureListener != null) session.failureListener.onBleConnected();
        });
        final int total = (int) Math.round(sim.standSeconds * 10);
        for (int tenths = 5; tenths < total; tenths += 5) {
            final int value = tenths;
            later(tenths * 100L, () -> {
                if (session.dataListener != null) session.dataListener.onMeasuring(value);
            });
        }
        later(total * 100L, () -> {
            sim.standTestLinked = false;
            if (session.dataListener != null) session.dataListener.onMeasureFinished(total);
        });
    }

    /** Ends a stand-time measurement: the scale leaves the mode and drops the link. */
    public void stopMeasuring() {
        session++;
        if (scale == null) scale = SimulatedScale.get();
        scale.standTestLinked = false;
    }

    public Controller getController() {
        return controller;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public void setSendResultListener(SendResultListener listener) {
        sendResultListener = listener;
    }

    private ScaleCallbacks callbacks() {
        return builder.callbacks != null ? builder.callbacks : new ScaleCallbacks();
    }

    private void log(String text) {
        if (debug) Log.d(TAG, text);
    }

    /** Runs r after delayMs unless the scan or link it belongs to has ended by then. */
    private void later(long delayMs, Runnable r) {
        final int at = session;
        handler.postDelayed(() -> {
            if (at == session) r.run();
        }, delayMs);
    }

    private void state(PPBleWorkState state, PPDeviceModel device) {
        log("state " + state);
        if (builder.stateListener != null) builder.stateListener.onWorkStateChanged(state, device);
    }

    public void startSearch() {
        session++;
        scale = SimulatedScale.get();
        scale.readSettings();
        searching = true;
        final PPDeviceModel device = scale.model;
        state(PPBleWorkState.PPBleWorkStateSearching, null);
        later(300, () -> {
            if (!searching || !inFilter(device.getDeviceMac())) return;
            if (callbacks().broadcastDeviceListener != null) callbacks().broadcastDeviceListener.onDeviceFound(device);
            if (resetListener() != null) resetListener().onDeviceFound(device);
            state(PPBleWorkState.PPBleWorkStateConnectable, device);
            if (builder.bleManager != null) {
                connectForStandTest(device);
                return;
            }
            // Scales that don't weigh over a link send their weights in advertisements.
            if (device.getDeviceConnectType() != PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect) {
                measure(builder.userModel, 300);
            }
        });
        int timeout = builder.options != null ? builder.options.getTimeoutSeconds() : 15;
        later(timeout * 1000L, () -> {
            if (searching && !connected) {
                searching = false;
                state(PPBleWorkState.PPBleWorkSearchTimeOut, null);
                if (builder.bleManager != null && builder.bleManager.connectCallback != null) {
                    builder.bleManager.connectCallback.onConnectFailed();
                }
            }
        });
    }

    /** The stand-time scan connects a scale that has the function; the link then serves the next clients. */
    private void connectForStandTest(PPDeviceModel device) {
        BleConnectCallback callback = builder.bleManager.connectCallback;
        if (!scale.has(PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBMDJ)) return;
        searching = false;
        connected = true;
        scale.standTestLinked = true;
        state(PPBleWorkState.PPBleWorkStateConnected, device);
        if (callback != null) callback.onConnectSuccess();
    }

    private boolean inFilter(String mac) {
        if (builder.addresses == null || builder.addresses.isEmpty()) return true;
        for (String address : builder.addresses) {
            if (mac.equalsIgnoreCase(address)) return true;
        }
        return false;
    }

    public void stopSearch() {
        if (searching) {
            searching = false;
            if (!connected) session++;
            state(PPBleWorkState.PPBleStateSearchCanceled, null);
        }
    }

    public void cancelSearch() {
        stopSearch();
    }

    public void connectDevice(PPDeviceModel device) {
        connectAddress(device.getDeviceMac());
    }

    public void connectAddress(String mac) {
        if (scale == null) scale = SimulatedScale.get();
        final PPDeviceModel device = scale.model;
        if (connected) {
            // Already linked: the scale is ready for writing again.
            later(100, () -> state(PPBleWorkState.PPBleWorkStateWritable, device));
            return;
        }
        session++;
        if (mac == null || !mac.equalsIgnoreCase(device.getDeviceMac())) {
            // No such scale in range: the attempt fails.
            later(1000, () -> state(PPBleWorkState.PPBleWorkStateDisconnected, null));
            return;
        }
        state(PPBleWorkState.PPBleWorkStateConnecting, device);
        later(300, () -> {
            connected = true;
            state(PPBleWorkState.PPBleWorkStateConnected, device);
        });
        later(400, () -> {
            ScaleCallbacks c = callbacks();
            if (c.deviceInfoListener != null) {
                c.deviceInfoListener.onSerialNumberRead(device);
                c.deviceInfoListener.onDeviceInfoRead(device);
            }
        });
        later(500, () -> {
            state(PPBleWorkState.PPBleWorkStateWritable, device);
            // A Torre scale tells which users it holds as soon as it can be written.
            if (scale.isTorre() && callbacks().userSyncListener != null) {
                callbacks().userSyncListener.onSyncStart();
                callbacks().userSyncListener.onUserList(scale.userIds());
            }
            // a silent scan (mode 2) sends no body parameters: the scale weighs whoever steps on
            if (builder.options != null && builder.options.getMode() == 2 && !scale.isTorre()) {
                measure(builder.userModel, 300);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    private ResetDeviceListener resetListener() {
        return builder.resetHelper != null ? builder.resetHelper.listener : null;
    }

    /** Factory reset of the connected scale, reported to the reset helper's listener. */
    public void resetDevice() {
        final ResetDeviceListener l = resetListener();
        if (l == null) return;
        if (!connected) {
            later(100, l::onResetFailed);
            return;
        }
        later(100, () -> {
            l.onResetStart();
            l.onResetProgress(50);
        });
        later(400, () -> {
            scale.factoryReset();
            l.onResetProgress(100);
            l.onResetSuccess();
        });
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            session++;
            state(PPBleWorkState.PPBleWorkStateDisconnected, scale.model);
        }
    }

    public void release() {
        stopSearch();
        disconnect();
        session++;
    }

    /** The body parameters go to the scale; a non-Torre scale then weighs the user sent. */
    public void sendData(PPUnitType unitType) {
        if (!connected) {
            later(100, () -> sendResult(PPScaleSendState.PP_DEVICE_NO_CONNECT));
            return;
        }
        unit = unitType == null ? PPUnitType.Unit_KG : unitType;
        scale.unit = unit.getType();
        later(150, () -> {
            sendResult(PPScaleSendState.PP_SEND_SUCCESS);
            if (!scale.isTorre()) measure(builder.userModel, 300);
        });
    }

    public void sendDataInScale(PPUnitType unitType) {
        sendData(unitType);
    }

    private void sendResult(PPScaleSendState state) {
        if (sendResultListener != null) sendResultListener.onSendResult(state);
    }

    /** A few live weights, then the locked one with impedance (and heart rate on scales that have it). */
    private void measure(final PPUserModel user, long startMs) {
        final PPDeviceModel device = scale.model;
        final boolean more = scale.nextMeasurement();
        final double kg = scale.weightKg;
        if (kg <= 0) return;
        double[] steps = {0.6, 0.85, 0.97};
        long at = startMs;
        for (double step : steps) {
            final double live = Math.round(kg * step * 10) / 10.0;
            later(at, () -> {
                if (!paused && callbacks().weightDataListener != null) {
                    callbacks().weightDataListener.onWeightData(new PPBodyBaseModel(live, device, unit), device);
                }
            });
            at += 300;
        }
        final boolean heart = scale.has(PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate);
        later(at, () -> {
            if (paused || callbacks().lockDataListener == null) return;
            PPBodyFatModel locked = new PPBodyFatModel(kg, scale.impedance, user, device, unit);
            locked.setHeartRateEnd(!heart);
            callbacks().lockDataListener.onLockData(locked, device);
        });
        if (more) {
            // the user steps off and on again (e.g. holding the baby): the next weight of the series
            later(at + 3000, () -> measure(user, 300));
        }
        if (heart) {
            later(at + 1000, () -> {
                if (paused || callbacks().lockDataListener == null) return;
                PPBodyFatModel locked = new PPBodyFatModel(kg, scale.impedance, user, device, unit);
                locked.setPpHeartRate(scale.heartRate);
                locked.setHeartRateEnd(true);
                callbacks().lockDataListener.onLockData(locked, device);
            });
        }
    }

    public void requestHistory() {
        if (!connected) {
            later(100, () -> sendResult(PPScaleSendState.PP_DEVICE_NO_CONNECT));
            return;
        }
        later(100, () -> sendResult(PPScaleSendState.PP_SEND_SUCCESS));
        sendHistory(builder.userModel, -1, 200);
    }

    private void sendHistory(final PPUserModel user, int slot, long startMs) {
        final PPDeviceModel device = scale.model;
        final List<SimulatedScale.Record> records = scale.records(slot);
        later(startMs, () -> {
            if (callbacks().historyDataCallback != null) callbacks().historyDataCallback.onHistoryStart();
        });
        long at = startMs + 100;
        for (final SimulatedScale.Record record : records) {
            later(at, () -> {
                if (callbacks().historyDataCallback != null) {
                    PPBodyFatModel model = new PPBodyFatModel(record.weightKg, record.impedance, user, device, unit);
                    callbacks().historyDataCallback.onHistoryData(model, record.time);
                }
            });
            at += 100;
        }
        later(at, () -> {
            if (callbacks().historyDataCallback != null) callbacks().historyDataCallback.onHistoryEnd(device);
        });
    }

    public void deleteHistory() {
        if (connected) scale.history.clear();
    }

    /** Writes the server address; the scale then asks for the network. */
    public void sendAddress(final String address) {
        if (!connected) return;
        final PPDeviceModel device = scale.model;
        later(100, () -> {
            ConfigWriteListener l = callbacks().configWriteListener;
            scale.serverAddress = address;
            if (l != null) {
                l.onWriteStart();
                l.onServerWritten(address, device);
                l.onReadyToWrite();
            }
        });
    }

    /** Writes SSID and password; the scale joins the network and reports its id, or why it failed. */
    public void configWifi(final String ssid, final String password) {
        if (!connected) return;
        final PPDeviceModel device = scale.model;
        later(100, () -> {
            ConfigWriteListener l = callbacks().configWriteListener;
            if (l != null) {
                l.onSsidWritten(device.getDeviceMac(), device);
                l.onPasswordWritten(device.getDeviceMac(), device);
            }
        });
        later(800, () -> {
            String failure = scale.join(ssid, password);
            if (failure == null) {
                if (callbacks().deviceIdListener != null) {
                    callbacks().deviceIdListener.onDeviceId(device.getSerialNumber(), device);
                }
            } else if (callbacks().wifiConfigListener != null) {
                callbacks().wifiConfigListener.onConfigState(PPConfigStateMenu.valueOf("CONFIG_STATE_" + failure), ssid);
            }
        });
    }

    /** The controller of a connected scale: measuring, users, settings, history, Wi-Fi, firmware. */
    public class Controller {

        public void pauseMeasure() {
            paused = true;
        }

        /** Measuring goes on; a Wi-Fi scale then reports the networks it sees. */
        public void resumeMeasure() {
            paused = false;
            if (connected && scale.hasWifi()) {
                later(300, () -> {
                    if (callbacks().wifiConfigListener != null) {
                        callbacks().wifiConfigListener.onWifiList(new ArrayList<>(scale.networks));
                    }
                });
            }
        }

        public void startMeasure() {
            paused = false;
            if (connected) measure(builder.userModel, 300);
        }

        public void syncUser(final PPUserModel user) {
            later(150, () -> {
                UserSyncListener l = callbacks().userSyncListener;
                if (!connected) {
                    if (l != null) l.onUserSendFail();
                    return;
                }
                scale.users.put(user.groupNum, user);
                if (l != null) l.onUserSent();
            });
        }

        public void checkUser(final CheckUserListener listener) {
            later(100, () -> {
                if (connected) listener.onSuccess();
                else listener.onFail();
            });
        }

        public void setCalibrateListener(CalibrateListener listener) {
            calibrateListener = listener;
        }

        public void setUnit(final int unitType) {
            later(100, () -> {
                DeviceSettingListener l = callbacks().deviceSettingListener;
                if (!connected) {
                    if (l != null) l.onSettingFail();
                    return;
                }
                scale.unit = unitType;
                unit = PPUnitType.fromType(unitType);
                if (l != null) {
                    l.onSettingStart();
                    l.onSettingSuccess();
                }
                if (callbacks().deviceInfoListener != null) callbacks().deviceInfoListener.onUnitRead(unitType);
            });
        }

        /** Factory reset; the scale then calibrates and hands over its log file. */
        public void resetMeasure() {
            final PPDeviceModel device = scale == null ? null : scale.model;
            later(100, () -> {
                DeviceSettingListener l = callbacks().deviceSettingListener;
                if (!connected) {
                    if (l != null) l.onSettingFail();
                    return;
                }
                if (l != null) l.onSettingStart();
                scale.factoryReset();
                if (l != null) {
                    l.onSettingSuccess();
                    l.onSettingComplete(device);
                }
            });
            later(300, () -> {
                if (calibrateListener != null && connected) calibrateListener.onCalibrateStart();
            });
            later(600, () -> {
                if (calibrateListener != null && connected) {
                    calibrateListener.onCalibrateProgress(100);
                    calibrateListener.onCalibrateSuccess(writeLog(device));
                }
            });
        }

        public void startOTA(final OtaStateListener listener) {
            if (!connected) {
                later(100, listener::onUpdateFail);
                return;
            }
            later(100, () -> {
                listener.onPrepare();
                listener.onStartUpdate();
            });
            for (int i = 1; i <= 5; i++) {
                final int progress = i * 20;
                later(100 + i * 200L, () -> {
                    if (listener.shouldCancel()) {
                        listener.onUpdateFail();
                        listener.onFinish();
                        session++;
                        return;
                    }
                    listener.onUpdateProgress(progress);
                    if (progress == 100) {
                        scale.model.firmwareVersion = scale.model.firmwareVersion + ".1";
                        listener.onUpdateSucess();
                        listener.onFinish();
                    }
                });
            }
        }

        /** The records a Torre scale keeps for one user slot. */
        public void requestUserHistory(PPUserModel user) {
            if (!connected) return;
            sendHistory(user, user.groupNum, 100);
        }

        public void cancelHistory() {
            // Pending history is dropped; the link stays.
            if (connected) {
                session++;
            }
        }

        /** Torre Wi-Fi setup: the scale joins the network and registers, then reports the result. */
        public void bind(final String ssid, final String password, final String config) {
            later(800, () -> {
                WifiConfigListener l = callbacks().wifiConfigListener;
                if (!connected) {
                    if (l != null) l.onConfigState(PPConfigStateMenu.CONFIG_STATE_EXIT, "");
                    return;
                }
                String failure = scale.join(ssid, password);
                if (failure == null) scale.serverAddress = config;
                if (l != null) {
                    l.onConfigState(failure == null ? PPConfigStateMenu.CONFIG_STATE_SUCCESS
                            : PPConfigStateMenu.valueOf("CONFIG_STATE_" + failure), ssid);
                }
            });
        }

        public void release() {
            calibrateListener = null;
        }
    }

    private String writeLog(PPDeviceModel device) {
        File file = new File(builder.context.getCacheDir(), "scale_log.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write(String.valueOf(device) + "\n");
            out.write("users=" + scale.userIds() + "\nrecords=" + scale.history.size() + "\n");
        } catch (IOException e) {
            Log.w(TAG, "log file", e);
        }
        return file.getAbsolutePath();
    }

    public static class Builder {
        final Context context;
        ScaleCallbacks callbacks;
        BleOptions options;
        BleStateListener stateListener;
        List<String> addresses;
        PPUserModel userModel;
        ResetDeviceHelper resetHelper;
        BleManager bleManager;
        MeasureController measureController;
        MeasureSession measureSession;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallbacks(ScaleCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setOptions(BleOptions options) {
            this.options = options;
            return this;
        }

        public Builder setStateListener(BleStateListener listener) {
            this.stateListener = listener;
            return this;
        }

        /** Only these scales are found; null or empty finds any. */
        public Builder setDeviceAddresses(List<String> addresses) {
            this.addresses = addresses;
            return this;
        }

        public Builder setUserModel(PPUserModel userModel) {
            this.userModel = userModel;
            return this;
        }

        /** Stand-time test: the scan connects the first scale with that function and reports to it. */
        public Builder setCallback(BleManager bleManager) {
            this.bleManager = bleManager;
            return this;
        }

        /** Stand-time test: waits on the connected scale for the user to start. */
        public Builder setCallback(MeasureController measureController) {
            this.measureController = measureController;
            return this;
        }

        /** Stand-time test: the measurement on the connected scale. */
        public Builder setMeasureSession(MeasureSession measureSession) {
            this.measureSession = measureSession;
            return this;
        }

        public Builder setResetHelper(ResetDeviceHelper resetHelper) {
            this.resetHelper = resetHelper;
            return this;
        }

        public BluetoothUtil build() {
            return new BluetoothUtil(this);
        }
    }
}
