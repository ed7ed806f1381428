package unnamed;

/** The watch QR-code login screen, as QrCodeLoginPresenter calls it back. */
public interface QrCodeLoginView {

    void onNetError();

    void onQrCodeLoginError();

    void onQrCodeLoginSuccess();
}
