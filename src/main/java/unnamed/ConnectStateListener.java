package unnamed;

/** The scale's link to the app came up or went down. */
public interface ConnectStateListener {
    void onConnected();

    void onDisconnected();
}
