package unnamed;

import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;

/** The locked measurement (weight and impedance, heart rate where the scale has it). */
public interface LockDataListener {
    void onLockData(PPBodyFatModel bodyFatModel, PPDeviceModel deviceModel);

    void onLockDataError();
}
