// Stand-in for the QR scanner library's QRCodeView (no camera here): it reports the text given to scan(), or by the setting qr.code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * A scanner view. There is no camera: the text a scan would read is handed to {@link #scan}, and
 * while spotting is on it goes to the delegate on the main thread, as a camera scan would. Spotting
 * stops after each result until it is started again. The system property qr.code is the code held
 * in front of the camera: it is seen once each time the camera starts, as soon as spotting is on.
 */
public abstract class QRCodeView extends RelativeLayout {
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    /** The code in front of the camera since it started, not yet seen. */
    private String inView;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Every scan() text is reported, whatever the type. */
    public void setType(BarcodeType barcodeType, Map<?, ?> hints) {
    }

    public void startCamera() {
        if (!cameraOn) {
            inView = System.getProperty("qr.code");
        }
        cameraOn = true;
    }

    public void stopCamera() {
        spotting = false;
        cameraOn = false;
    }

    public void startSpot() {
        if (!cameraOn) {
            startCamera();
        }
        spotting = true;
        if (inView != null && !inView.isEmpty()) {
            String code = inView;
            inView = null;
            scan(code);
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** The text that the camera would have read: reported to the delegate while spotting. */
    public void scan(final String text) {
        if (!spotting) {
            return;
        }
        spotting = false;
        post(() -> {
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(text);
            }
        });
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
