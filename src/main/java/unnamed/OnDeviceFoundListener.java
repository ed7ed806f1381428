package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.norveto.ppscale.business.device.PPUnitType;

/** Scales met while binding: an unbound Torre scale, a new scale (with its first reading), a bound one. */
public interface OnDeviceFoundListener {
    void onTorreDeviceFound(DeviceInfo deviceInfo);

    void onBodyFatData(BodyFat bodyFat, DeviceInfo deviceInfo, PPUnitType unitType);

    void onDeviceFound(DeviceInfo deviceInfo);
}
