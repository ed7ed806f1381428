package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;

/** Offline records of a (non-Torre) scale, one by one; the weight is in kg. */
public interface ScaleHistoryListener {
    void onHistoryData(BodyFat bodyFat, DeviceInfo deviceInfo);

    void onHistoryEnd();
}
