package unnamed;

/** The scale's calibration after a reset; it ends with the path of the scale's log file. */
public interface CalibrateListener {
    void onCalibrateStart();

    void onCalibrateProgress(int progress);

    void onCalibrateSuccess(String filePath);
}
