package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;

/** The scale's Wi-Fi setup writes: server address, then (once it is ready) SSID and password. */
public interface ConfigWriteListener {
    void onWriteStart();

    void onServerWritten(String address, PPDeviceModel deviceModel);

    void onReadyToWrite();

    void onSsidWritten(String mac, PPDeviceModel deviceModel);

    void onPasswordWritten(String mac, PPDeviceModel deviceModel);
}
