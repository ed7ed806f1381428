package unnamed;

import com.dornenex.android.db.bean.DeviceInfo;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPDeviceModel;

/** The app's DeviceInfo record of a scale the SDK reports, and unit codes. */
public class DeviceInfoFactory {

    public static DeviceInfo fromDevice(PPDeviceModel device) {
        DeviceInfo info = new DeviceInfo();
        info.setAddress(device.getDeviceMac());
        info.setName(device.getDeviceName());
        info.setScaleType(device.scaleType);
        info.setSerialNumber(device.getSerialNumber());
        info.setModelNumber(device.getModelNumber());
        info.setFirmwareVersion(device.getFirmwareVersion());
        info.setPower(device.getBatteryPower());
        info.setDeviceType(device.deviceType.getType());
        info.setConnectType(device.getDeviceConnectType().getType());
        info.setProtocolType(device.deviceProtocolType.getType());
        info.setCalcuteType(device.deviceCalcuteType.getType());
        info.setAccuracyType(device.deviceAccuracyType.getType());
        info.setPowerType(device.devicePowerType.getType());
        info.setFuncType(device.getDeviceFuncType());
        return info;
    }

    /** The app's unit index (0 kg, 1 lb, 2 st:lb, 3 jin) of a unit the scale reports; its server kind for st:lb is 11. */
    public static int getUnitIndex(PPUnitType unit) {
        if (unit == null) return 0;
        return unit == PPUnitType.Unit_ST_LB ? 2 : unit.getType();
    }
}
