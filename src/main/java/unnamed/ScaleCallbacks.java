/*
 * Holds at most one listener of each kind in a public field, which the Bluetooth code reads
 * directly when it reports an event. Every field starts out null until its setter is called. Each
 * setter only stores the listener it is given. It neither adds to nor checks the listener already
 * there, so the last one set wins. Passing null clears that kind of callback.
 */
package unnamed;

/** The listeners a BluetoothUtil client reports to; each may be null. */
public class ScaleCallbacks {
    public ConfigWriteListener configWriteListener;
    public BroadcastDeviceListener broadcastDeviceListener;
    public WeightDataListener weightDataListener;
    public LockDataListener lockDataListener;
    public DeviceInfoListener deviceInfoListener;
    public HistoryDataCallback historyDataCallback;
    public DeviceSettingListener deviceSettingListener;
    public WifiConfigListener wifiConfigListener;
    public DeviceIdListener deviceIdListener;
    public UserSyncListener userSyncListener;

    /**
     * Replaces any config-write listener set earlier, because a client holds one listener of each
     * kind.
     */
    public void setConfigWriteListener(ConfigWriteListener listener) {
        configWriteListener = listener;
    }

    public void setBroadcastDeviceListener(BroadcastDeviceListener listener) {
        broadcastDeviceListener = listener;
    }

    public void setWeightDataListener(WeightDataListener listener) {
        weightDataListener = listener;
    }

    public void setLockDataListener(LockDataListener listener) {
        lockDataListener = listener;
    }

    public void setDeviceInfoListener(DeviceInfoListener listener) {
        deviceInfoListener = listener;
    }

    public void setHistoryDataCallback(HistoryDataCallback callback) {
        historyDataCallback = callback;
    }

    public void setDeviceSettingListener(DeviceSettingListener listener) {
        deviceSettingListener = listener;
    }

    public void setWifiConfigListener(WifiConfigListener listener) {
        wifiConfigListener = listener;
    }

    public void setDeviceIdListener(DeviceIdListener listener) {
        deviceIdListener = listener;
    }

    public void setUserSyncListener(UserSyncListener listener) {
        userSyncListener = listener;
    }
}
