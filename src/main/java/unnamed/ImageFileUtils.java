package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A picked picture made ready for the avatar upload: a file of its own, scaled down to JPEG. */
public class ImageFileUtils {

    /** Longest side of the uploaded avatar, in pixels. */
    public static final int MAX_SIDE = 800;

    public interface Callback {
        void onFile(File file);

        void onFailed();
    }

    /** The picture behind the uri as a file: the file itself, or a copy in the cache. */
    public static File getFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        File copy = new File(context.getCacheDir(), "avatar_source");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException e) {
            Logger.error("ImageFileUtils.getFile: " + e);
            return null;
        }
    }

    /** Scales the picture so its longest side is at most MAX_SIDE and writes it as JPEG. */
    public static void process(Context context, File file, Callback callback) {
        if (file == null || !file.isFile()) {
            callback.onFailed();
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            callback.onFailed();
            return;
        }
        File out = new File(context.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (IOException e) {
            Logger.error("ImageFileUtils.process: " + e);
            callback.onFailed();
            return;
        }
        callback.onFile(out);
    }
}
