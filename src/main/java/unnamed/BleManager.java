package unnamed;

/**
 * Connects to a scale for the stand-time test: handed to a BluetoothUtil client
 * (Builder.setCallback), whose scan connects the first scale with that function and reports here.
 */
public class BleManager {
    public BleConnectCallback connectCallback;

    public void connectBMDJ(BleConnectCallback callback) {
        connectCallback = callback;
    }
}
