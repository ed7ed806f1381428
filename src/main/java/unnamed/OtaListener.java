package unnamed;

/** Firmware update of the scale. */
public interface OtaListener {
    void onStartUpdate();

    void onUpdateProgress(int progress);

    void onUpdateSucess();

    void onUpdateFail();
}
