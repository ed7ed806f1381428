package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;

/** What the scale tells of itself once connected. */
public interface DeviceInfoListener {
    void onSerialNumberRead(PPDeviceModel deviceModel);

    void onDeviceInfoRead(PPDeviceModel deviceModel);

    void onUnitRead(int scaleUnit);
}
