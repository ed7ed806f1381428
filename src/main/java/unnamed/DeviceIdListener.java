package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;

/** The id (SN) the scale reports once it is on the network. */
public interface DeviceIdListener {
    void onDeviceId(String unId, PPDeviceModel deviceModel);
}
