package unnamed;

/** Firmware update progress as the scale reports it. */
public interface OtaStateListener {
    void onPrepare();

    boolean shouldCancel();

    void onFinish();

    void onStartUpdate();

    void onUpdateFail();

    void onUpdateProgress(int progress);

    void onUpdateSucess();
}
