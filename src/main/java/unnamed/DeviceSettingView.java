package unnamed;

/** The scale settings screen, as DevicePresenter calls it back. */
public interface DeviceSettingView {

    /** Whether a newer firmware than the scale's is available. */
    void judgeVersion(boolean isUpgrade);

    void unbindSuccess();

    void unbindFail();
}
