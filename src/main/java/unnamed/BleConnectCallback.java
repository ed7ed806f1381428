package unnamed;

/** Result of connecting to a scale for the stand-time test. */
public interface BleConnectCallback {
    void onConnectSuccess();

    void onConnectFailed();
}
