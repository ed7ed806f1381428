package unnamed;

/** Result of a scale's Wi-Fi setup: its id (SN) on success, else a message. */
public interface WifiScaleCallback {
    void onSuccess(String sn);

    void onFail(String message);
}
