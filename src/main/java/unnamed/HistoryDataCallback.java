package unnamed;

import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;

/** Offline records the scale holds; time is "yyyy-MM-dd HH:mm:ss". */
public interface HistoryDataCallback {
    void onHistoryStart();

    void onHistoryData(PPBodyFatModel bodyFatModel, String time);

    void onHistoryEnd(PPDeviceModel deviceModel);
}
