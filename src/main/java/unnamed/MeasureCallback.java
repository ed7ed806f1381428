package unnamed;

/** The stand-time test waiting for the user: timing started, failed, or the scale left the mode. */
public interface MeasureCallback {
    void onTimingStarted();

    void onFailed();

    void onExit();
}
