package unnamed;

/** Carries the reset listener of a BluetoothUtil client (see BluetoothUtil.Builder.setResetHelper). */
public class ResetDeviceHelper {
    public ResetDeviceListener listener;

    public void setListener(ResetDeviceListener listener) {
        this.listener = listener;
    }
}
