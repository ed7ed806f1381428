package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/** The app's QR-code picture as an image another app can open (for sharing). */
public class QrCodeUtils {

    /** A content uri of the picture saved to the gallery, or null when it can't be saved. */
    public static Uri getQrCodeUri(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "qr_code", null);
        return url == null ? null : Uri.parse(url);
    }
}
