package unnamed;

/** The watch QR-login screen, as QrCodeLoginPresenter reports to it. */
public interface QrCodeLoginView {
    void onNetError();

    void onQrCodeLoginSuccess();

    void onQrCodeLoginError();
}
