package unnamed;

/** The link during a stand-time measurement. */
public interface BleFailureListener {
    void onBleFailed();

    void onBleConnected();

    void onBleDisconnected();
}
