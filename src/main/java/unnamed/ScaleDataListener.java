package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.norveto.ppscale.business.device.PPUnitType;

/**
 * Receives scan, connection and measurement events. Each weight callback carries the unit it is
 * expressed in.
 */
public interface ScaleDataListener {

    void onScanStart();

    void onScanStop();

    void onConnecting();

    void onMeasureComplete(BodyFat bodyFat, DeviceInfo deviceInfo, PPUnitType unitType, boolean isStabilized);

    /**
     * 开始测量
     */
    void onMeasureStart();

    void onWeightChanged(float weight, DeviceInfo deviceInfo, PPUnitType unitType);

    void onDisconnected();

    void onDeviceReady(DeviceInfo deviceInfo);

    /** A scale not bound to this account was found (Torre scales while weighing). */
    default void onUnboundDeviceFound() {
    }
}
