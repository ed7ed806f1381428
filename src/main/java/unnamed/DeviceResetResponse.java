package unnamed;

/** A screen told by ResetDevicePresenter that the server has reset the scale. */
public interface DeviceResetResponse {
    void resetDeviceSuccess();
}
