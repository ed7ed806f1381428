package unnamed;

import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPDeviceModel;

/** Live (not yet locked) weights. */
public interface WeightDataListener {
    void onWeightData(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);
}
