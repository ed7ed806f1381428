package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import com.dornenex.healthu.application.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Whether a picked picture is a GIF (the avatar upload takes still pictures only). */
public class ImageFormatChecker {

    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        if (path.toLowerCase().endsWith(".gif")) {
            return true;
        }
        // the picker hands a content:// address: its type, else its first bytes, through the resolver
        Uri uri = Uri.parse(path);
        boolean content = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
        ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
        if (content && "image/gif".equals(resolver.getType(uri))) {
            return true;
        }
        File file = new File(path);
        if (!content && !file.isFile()) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = content ? resolver.openInputStream(uri) : new FileInputStream(file)) {
            return in != null && in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }
}
