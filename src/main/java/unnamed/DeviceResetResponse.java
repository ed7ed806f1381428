package unnamed;

/** The About screen, as ResetDevicePresenter calls it back. */
public interface DeviceResetResponse {

    /** The server reset the scale's data. */
    void resetDeviceSuccess();
}
