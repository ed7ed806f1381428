package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dornenex.healthu.R;

/**
 * Opens the camera for a web page's photo upload: the picture is written to a new entry of the
 * gallery, whose address the caller keeps to hand the photo to the page.
 */
public class CameraHelper {

    public interface OnCameraIntentListener {
        /** openCamera: the intent to start for a result; file: where the photo will be. */
        void onCameraIntent(Intent openCamera, Uri file);
    }

    private static CameraHelper instance;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    public void openCamera(Activity activity, OnCameraIntentListener listener) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri file = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (file == null) {
            ToastUtils.showShortText(activity, activity.getString(R.string.mvp_camera_unavailable));
            return;
        }
        Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, file);
        openCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        listener.onCameraIntent(openCamera, file);
    }
}
