/*
 * Driven from ScalePresenter's callbacks: the scan starting calls startAnim, and the scan stopping
 * calls showERR. An unbound scale calls showToBindDialog. A reading that is not yet stable
 * switches to the heart-rate GIF.
 */
package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;

/** The "stand on the scale" screen, as ScalePresenter drives it. */
public interface ScaleView {
    void startAnim();

    void clearAnim();

    void showWeightMeasureUI(float weight, DeviceInfo deviceInfo);

    void showMeasureWeightOrHeartRateUI(boolean isShowWeightUI);

    void showMeasureHeartGif();

    void showWeight(BodyFat bodyFat, DeviceInfo deviceInfo);

    void showGuideDialogOption(BodyFat bodyFat, DeviceInfo deviceInfo);

    void showERR();

    void showToBindDialog();

    /**
     * Called for a bound Wi-Fi (CC type) scale whose saved network name is empty.
     */
    void showConfigWifiHintDialog(DeviceInfo deviceInfo);

    void onSyncUserInfoStart();

    void onSyncUserInfoEnd();

    void showonMeasureInterface();
}
