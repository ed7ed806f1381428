package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;

/** A scale heard in advertisements (no connection needed). */
public interface BroadcastDeviceListener {
    void onDeviceFound(PPDeviceModel deviceModel);
}
