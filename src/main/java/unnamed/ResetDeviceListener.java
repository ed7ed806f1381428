package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;

/** A scale's factory reset, asked of it over Bluetooth. */
public interface ResetDeviceListener {
    void onResetStart();

    void onResetProgress(int percent);

    void onResetSuccess();

    void onResetFailed();

    void onResetTimeout();

    void onDeviceFound(PPDeviceModel deviceModel);
}
