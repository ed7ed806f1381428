package unnamed;

import com.dornenex.android.db.bean.DeviceInfo;

/** Settings written to a connected scale, and what it reports of itself. */
public interface SettingListener {
    default void onSettingStart() {
    }

    void onProgressChanged(int progress);

    void onSettingDone();

    default void onSettingFail() {
    }

    void onDeviceInfoReceived(DeviceInfo deviceInfo);

    /** The scale finished a reset of its binding (its users, records and network are gone). */
    default void onUnbindFinished() {
    }
}
