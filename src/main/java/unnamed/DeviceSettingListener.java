package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;

/** A setting written to the scale (unit, reset). */
public interface DeviceSettingListener {
    void onSettingStart();

    void onSettingSuccess();

    void onSettingResult(int type);

    void onSettingCancel();

    void onSettingFail();

    void onSettingComplete(PPDeviceModel deviceModel);
}
